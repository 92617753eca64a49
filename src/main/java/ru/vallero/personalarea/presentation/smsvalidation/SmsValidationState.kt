/*
 * Immutable UI state for the SMS validation screen; every field defaults to false or null, so
 * SmsValidationState() gives the initial state.
 */
package ru.vallero.personalarea.presentation.smsvalidation

import ru.vallero.personalarea.data.model.AlertViewModel

/**
 * As a data class, updates come from copy(), which replaces the named fields and keeps the rest.
 */
data class SmsValidationState(
    val isLoading: Boolean = false,
    val alertViewModel: AlertViewModel? = null,
    val isSuccessful: Boolean = false,
    val isNewSmsAvailable: Boolean = false,
    val isReadyToClose: Boolean = false,
    val isAskingClose: Boolean = false,
    val needToExit: Boolean = false
)
