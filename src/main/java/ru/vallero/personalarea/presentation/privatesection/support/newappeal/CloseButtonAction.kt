/*
 * A close handler that runs only when the view model allows closing. It clears focus first, then
 * calls onClose after a delay.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.focus.FocusManager

internal class CloseButtonAction(
    private val viewModel: NewAppealViewModel?,
    private val focusManager: FocusManager,
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null view model counts as not available, so nothing happens.
        if (viewModel?.isCloseButtonAvailable() == true) {
            focusManager.clearFocus()
            // The callback is posted to the main looper and runs 300 ms later, after focus has
            // been cleared.
            Handler(Looper.getMainLooper()).postDelayed(CloseRunnable(onClose), 300L)
        }
    }
}
