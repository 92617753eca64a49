/*
 * Snapshot of the PIN sign-in screen, an optional alert plus one-shot flags; callers replace it
 * whole, so unset flags revert to defaults.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import ru.vallero.personalarea.data.model.AlertViewModel

data class SignInPinState(
    val alertVM: AlertViewModel? = null,
    val isWantToLogout: Boolean = false,
    val logout: Boolean = false,
    val isPinWrong: Boolean = false,
    val isPinCorrect: Boolean = false,
    val isBiometricVisible: Boolean = false,
    val goToMain: Boolean = false
)
