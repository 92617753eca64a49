/*
 * Inputs the add-account form can send: a new value for either text field, or a submit request
 * with no payload.
 */
package ru.vallero.personalarea.presentation.privatesection.addaccount

sealed class AddAccountFormEvent {
    data class AccountChanged(val account: String) : AddAccountFormEvent()

    data class DataChanged(val data: String) : AddAccountFormEvent()

    data object Submit : AddAccountFormEvent()
}
