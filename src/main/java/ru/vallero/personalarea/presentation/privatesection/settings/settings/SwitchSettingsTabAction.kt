/*
 * One of three parallel tab-switch actions, reached through SettingsTabClickAction. It differs
 * from the info and profile actions only in passing TabType.SETTINGS.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.compose.ui.focus.FocusManager
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootState
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootViewModel

// Снимает фокус и переключает на вкладку настроек.
internal class SwitchSettingsTabAction(
    private val focusManager: FocusManager,
    private val viewModel: SettingsRootViewModel?
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // With a null view model, focus is still cleared but no switch happens.
        viewModel?.switchTab(SettingsRootState.TabType.SETTINGS)
    }
}
