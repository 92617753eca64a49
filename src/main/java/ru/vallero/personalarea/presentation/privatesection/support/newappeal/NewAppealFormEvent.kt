/*
 * Sealed set of new-appeal form actions: choosing an account together with its address, choosing a
 * theme by type and value, editing the question, and submitting.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

sealed class NewAppealFormEvent {
    data class AccountIdChanged(val accountId: String, val address: String) : NewAppealFormEvent()
    data class ThemeChanged(val themeType: String, val themeValue: String) : NewAppealFormEvent()
    data class QuestionChanged(val question: String) : NewAppealFormEvent()
    data object Submit : NewAppealFormEvent()
}
