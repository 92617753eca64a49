/*
 * Renders the body of the selected settings tab: each invocation first records the tab on the view
 * model, then picks a view by tab type, handing it the navigation controller, the service list or
 * the current accounts with a remove action built from the same view model.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import ru.vallero.personalarea.data.enums.InfoServiceType
import ru.vallero.personalarea.data.model.AccountModel
import ru.vallero.personalarea.presentation.components.EmptyView
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootState
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootViewModel

/**
 * Content shown for the selected settings tab.
 */
@Suppress("UNUSED_PARAMETER")
class SettingsTabContent(
    val viewModel: SettingsRootViewModel?,
    val navController: NavController,
    val services: List<InfoServiceType>,
    val accounts: MutableState<List<AccountModel>>,
) : @Composable (AnimatedContentScope, SettingsRootState.TabType?) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        type: SettingsRootState.TabType?
    ) {
        // A null view model skips the recording; the call repeats whenever this content
        // recomposes.
        viewModel?.setPreviousTab(type)
        when (type) {
            // A missing tab and UNDEFINE share the same empty placeholder.
            null, SettingsRootState.TabType.UNDEFINE -> EmptyView()
            SettingsRootState.TabType.PROFILE -> ProfileSectionView(navController, viewModel)
            SettingsRootState.TabType.INFO -> ServicesView(navController, services)
            // Reading accounts.value during composition makes a change to that state recompose
            // this tab with the new list.
            SettingsRootState.TabType.SETTINGS -> SettingsSectionView(accounts.value, RemoveAccountAction(viewModel))
            // Any other tab shows nothing
            else -> {}
        }
    }
}
