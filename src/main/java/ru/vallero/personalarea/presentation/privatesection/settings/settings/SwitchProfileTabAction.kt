/*
 * Performs the switch to the PROFILE tab. It clears focus first, then asks the view model to
 * change tab.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.compose.ui.focus.FocusManager
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootState
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootViewModel

internal class SwitchProfileTabAction(
    private val focusManager: FocusManager,
    private val viewModel: SettingsRootViewModel?
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // With a null view model, only focus is cleared and the active tab is left unchanged.
        viewModel?.switchTab(SettingsRootState.TabType.PROFILE)
    }
}
