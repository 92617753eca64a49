/*
 * Click callback for the password visibility toggle, which passes the switch through ClickHelper's
 * clickOnce.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import ru.vallero.personalarea.common.ClickHelper

internal class PasswordVisibilityClickAction(
    private val viewModel: SignInCredentialsViewModel?
) : () -> Unit {
    override fun invoke() {
        // Each click wraps the view model in a new SwitchPasswordVisibleAction.
        ClickHelper
            .getInstance()
            .clickOnce(
                SwitchPasswordVisibleAction(viewModel)
            )
    }
}
