package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.SystemUiController
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

/**
 * Ends the PIN screen's effect by resetting the view model, if any, and putting back the dark blue
 * status bar with light icons.
 */
class SignInPinDisposeEffect(
    private val viewModel: SignInPinViewModel?,
    private val systemUiController: SystemUiController
) : DisposableEffectResult {
    // Clears the PIN state and restores the default status bar color when the screen leaves composition
    override fun dispose() {
        viewModel?.resetState()
        // Runs even when the view model is null, so the status bar is always restored.
        systemUiController.setStatusBarColor(color = PrimaryDarkBlue, darkIcons = false)
    }
}
