/*
 * Immutable state for the restore-password screen; its defaults give an empty phone field with no
 * alert, loading, error, success or close request.
 */
package ru.vallero.personalarea.presentation.publicsection.restorepassword

import ru.vallero.personalarea.data.model.AlertViewModel

data class RestorePasswordState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val restoredSuccessful: Boolean = false,
    val isReadyToClose: Boolean = false,
    val phone: String = "",
    val phoneError: Int? = null,
)
