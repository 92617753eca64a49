/*
 * Immutable summary of one appeal, with dates as strings plus a separate Long epoch date.
 */
package ru.vallero.personalarea.data.model

import ru.vallero.personalarea.data.enums.AppealStatusType

data class AppealItemModel(
    val dateAnswer: String,
    val dateCreated: String,
    val id: Long,
    val status: AppealStatusType,
    val type: String,
    val dateEpoch: Long
)
