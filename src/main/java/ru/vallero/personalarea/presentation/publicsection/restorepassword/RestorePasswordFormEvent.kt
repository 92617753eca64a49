/*
 * Models user input on the restore-password form as two events: a changed phone number and a
 * submit request.
 */
package ru.vallero.personalarea.presentation.publicsection.restorepassword

sealed class RestorePasswordFormEvent {
    data class PhoneChanged(val phone: String) : RestorePasswordFormEvent()

    data object Submit : RestorePasswordFormEvent()
}
