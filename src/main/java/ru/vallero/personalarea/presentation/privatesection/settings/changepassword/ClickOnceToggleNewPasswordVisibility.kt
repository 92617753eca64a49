/*
 * Routes the visibility toggle through ClickHelper.instance.clickOnce, building a fresh
 * ToggleNewPasswordVisibility around the same view model on each invocation.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import ru.vallero.personalarea.common.ClickHelper

/**
 * Защита от двойного клика для переключения видимости нового пароля.
 */
internal class ClickOnceToggleNewPasswordVisibility(
    private val viewModel: ChangePasswordViewModel?,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.instance.clickOnce(ToggleNewPasswordVisibility(viewModel))
    }
}
