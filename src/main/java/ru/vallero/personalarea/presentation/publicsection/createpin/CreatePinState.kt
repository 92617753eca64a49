/*
 * Immutable snapshot of the create-PIN screen: loading, navigation flags, an optional alert, the
 * biometric choice and whether the repeated PIN mismatched.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

import ru.vallero.personalarea.data.model.AlertViewModel

data class CreatePinState(
    val isLoading: Boolean = false,
    val goHome: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val useBiometric : Boolean = false,
    val isNotMatch: Boolean = false,
    val isPinCorrect: Boolean = false,
    val serverError : Boolean = false,
    val goToLoginPincode : Boolean = false,
)
