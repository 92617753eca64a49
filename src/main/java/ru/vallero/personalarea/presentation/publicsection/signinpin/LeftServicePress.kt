/*
 * Plays a long-press haptic, then forwards the press to onLeftServiceButtonClick.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class LeftServicePress(
    private val haptic: HapticFeedback,
    private val viewModel: SignInPinViewModel?
) : () -> Unit {
    override fun invoke() {
        // The haptic runs even when the view model is null.
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        viewModel?.onLeftServiceButtonClick()
    }
}
