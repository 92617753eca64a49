/*
 * Toggles password visibility on the view model, or does nothing when it is null.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

internal class SwitchPasswordVisibleAction(
    private val viewModel: SignInCredentialsViewModel?
) : () -> Unit {
    override fun invoke() {
        viewModel?.switchPasswordVisible()
    }
}
