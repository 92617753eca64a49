/*
 * Submit-button callback that clears focus, then posts the sign-in submit event to the view model.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.ui.focus.FocusManager

internal class ButtonSubmitAction(
    private val focusManager: FocusManager,
    private val viewModel: SignInCredentialsViewModel?,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // Does nothing when the view model is null.
        viewModel?.onEvent(SignInCredentialsFormEvent.SignInSubmit)
    }
}
