/*
 * Profile tab click handler that passes a new SwitchProfileTabAction, bound to the same focus
 * manager and view model, to ClickHelper.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.compose.ui.focus.FocusManager
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootViewModel

internal class ProfileTabClickAction(
    private val focusManager: FocusManager,
    private val viewModel: SettingsRootViewModel?
) : () -> Unit {
    override fun invoke() {
        // The wrapped action is built per click.
        ClickHelper.getInstance().clickOnce(SwitchProfileTabAction(focusManager, viewModel))
    }
}
