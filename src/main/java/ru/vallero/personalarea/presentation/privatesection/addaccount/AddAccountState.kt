/*
 * Immutable snapshot of the add-account screen, whose defaults describe an empty, idle form with
 * no alert.
 */
package ru.vallero.personalarea.presentation.privatesection.addaccount

import ru.vallero.personalarea.data.model.AlertViewModel

data class AddAccountState(
    val alertVM: AlertViewModel? = null,

    val isLoading: Boolean = false,

    val successful: Boolean = false,
    val isReadyToClose: Boolean = false,

    // Form data
    val account: String = "",
    val accountError: Int? = null,
    val data: String = "",
    val dataError: Int? = null
)
