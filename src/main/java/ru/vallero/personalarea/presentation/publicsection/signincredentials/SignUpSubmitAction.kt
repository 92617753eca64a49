/*
 * Sign-up submit callback that clears focus, then posts the sign-up submit event to the view model
 * if one is present.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.ui.focus.FocusManager

internal class SignUpSubmitAction(
    private val focusManager: FocusManager,
    private val viewModel: SignInCredentialsViewModel?,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        viewModel?.onEvent(SignInCredentialsFormEvent.SignUpSubmit)
    }
}
