/*
 * Flips the new-password visibility flag in the view model, and does nothing when the view model
 * is null.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

/** Переключает видимость нового пароля (вызов обёрнут в ClickHelper.clickOnce). */
internal class ToggleNewPasswordVisibility(
    private val viewModel: ChangePasswordViewModel?,
) : () -> Unit {
    override fun invoke() {
        viewModel?.switchNewPasswordVisible()
    }
}
