/*
 * Click callback for the new-password visibility toggle, which hands the switch to ClickHelper's
 * clickOnce instead of calling the view model directly.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import ru.vallero.personalarea.common.ClickHelper

internal class NewPasswordVisibilityClickAction(
    private val viewModel: SignInCredentialsViewModel?
) : () -> Unit {
    override fun invoke() {
        // A new SwitchNewPasswordVisibleAction is built on every click around the same view model
        // reference.
        ClickHelper
            .getInstance()
            .clickOnce(
                SwitchNewPasswordVisibleAction(viewModel)
            )
    }
}
