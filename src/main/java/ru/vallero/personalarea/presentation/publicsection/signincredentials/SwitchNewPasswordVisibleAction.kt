/*
 * Toggles new-password visibility on the view model and does nothing when it is null.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

internal class SwitchNewPasswordVisibleAction(
    private val viewModel: SignInCredentialsViewModel?
) : () -> Unit {
    override fun invoke() {
        viewModel?.switchNewPasswordVisible()
    }
}
