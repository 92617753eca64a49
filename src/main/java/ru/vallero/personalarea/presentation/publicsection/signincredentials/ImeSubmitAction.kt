/*
 * Keyboard-action callback that does the same as the submit button: it clears focus, then posts
 * the sign-in submit event.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.ui.focus.FocusManager

internal class ImeSubmitAction(
    private val focusManager: FocusManager,
    private val viewModel: SignInCredentialsViewModel?,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        viewModel?.onEvent(SignInCredentialsFormEvent.SignInSubmit)
    }
}
