/*
 * Cleanup object for a disposable effect that resets the view model's state and restores a dark
 * blue status bar.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.SystemUiController
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

internal class CreatePinDisposeEffect(
    private val viewModel: CreatePinViewModel?,
    private val systemUiController: SystemUiController,
) : DisposableEffectResult {
    override fun dispose() {
        // A null view model only skips this reset; the status bar is still restored.
        viewModel?.resetState()
        systemUiController.setStatusBarColor(PrimaryDarkBlue, darkIcons = false)
    }
}
