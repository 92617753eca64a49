/*
 * Forwards each text change to the view model as a NewPasswordChanged event; when the view model
 * is null, the input is dropped.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

/** Обработчик ввода нового пароля. */
internal class NewPasswordChangedHandler(
    private val viewModel: ChangePasswordViewModel?,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel?.onEvent(
            ChangePasswordFormEvent.NewPasswordChanged(value)
        )
    }
}
