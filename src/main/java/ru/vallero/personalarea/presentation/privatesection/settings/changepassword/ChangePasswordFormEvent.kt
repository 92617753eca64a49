/*
 * Models the change-password form's input as events: three carry the new text of one password
 * field, while Submit carries nothing.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

sealed class ChangePasswordFormEvent {
    data class OldPasswordChanged(val oldPassword: String) : ChangePasswordFormEvent()
    data class NewPasswordChanged(val newPassword: String) : ChangePasswordFormEvent()
    data class RepeatPasswordChanged(val repeatPassword: String) : ChangePasswordFormEvent()
    data object Submit : ChangePasswordFormEvent()
}
