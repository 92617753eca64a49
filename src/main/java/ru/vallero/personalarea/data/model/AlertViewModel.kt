/*
 * Alert content given as literal strings or Int IDs; every default is null except isCancellable,
 * which is false.
 */
package ru.vallero.personalarea.data.model

data class AlertViewModel(
    val header: String? = null,
    val message: String? = null,
    val headerId: Int? = null,
    val messageId: Int? = null,
    val isCancellable: Boolean = false,
    val noId: Int? = null,
    val yesId: Int? = null
    )
