/*
 * Holds the appeal list as Gson parses it and turns each item into an AppealItemModel through its
 * model getter. Null fields fall back to an empty string or zero, and the raw status string is
 * passed to AppealStatusType.determinate.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.enums.AppealStatusType
import ru.vallero.personalarea.data.model.AppealItemModel
import ru.vallero.personalarea.extensions.timestamp

data class AppealsListDto(
    val appeals: List<AppealItemDto>? = listOf()
) {
    data class AppealItemDto(
        @SerializedName("date_answer") val dateAnswer: String? = "",
        @SerializedName("date_created") val dateCreated: String? = "",
        @SerializedName("id") val id: Long? = 0L,
        @SerializedName("status") val status: String? = "",
        @SerializedName("type") val type: String? = ""
    ) {
        /**
         * A new model is built on each read. If dateCreated is null, or timestamp throws on text
         * that does not match Constants.datePattern, dateEpoch becomes Constants.wrongDate.
         */
        val model: AppealItemModel
            get() = AppealItemModel(
                dateAnswer = dateAnswer ?: "",
                dateCreated = dateCreated ?: "",
                id = id ?: 0L,
                status = AppealStatusType.determinate(status),
                type = type ?: "",
                dateEpoch = runCatching { dateCreated?.timestamp(Constants.datePattern) }.getOrNull() ?: Constants.wrongDate
            )
    }
}
