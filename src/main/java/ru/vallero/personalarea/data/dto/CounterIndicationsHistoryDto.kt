/*
 * Carries a history response read by Gson through the SerializedName keys, where each entry has a
 * type, number, a date range, previous, current and difference values, a send date and a status.
 * Each entry maps itself to a CounterHistoryItemModel; the outer list can itself be null.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName
import ru.vallero.personalarea.data.model.CounterHistoryItemModel

data class CounterIndicationsHistoryDto(
    val history: List<CounterHistoryItemDto>? = emptyList()
) {
    data class CounterHistoryItemDto(
        @SerializedName("counter_type") val description: String? = "",
        @SerializedName("number") val number: String? = "",
        @SerializedName("date_s") val from: String? = "",
        @SerializedName("date_po") val to: String? = "",
        @SerializedName("previous") val previous: Double? = 0.0,
        @SerializedName("current_value") val current: Double? = 0.0,
        @SerializedName("difference") val difference: Double? = 0.0,
        @SerializedName("date_send") val dateSent: String? = "",
        @SerializedName("status") val status: String? = ""
    ) {
        /**
         * A JSON null can still overwrite the defaults, so each null becomes an empty string or
         * 0.0. Difference is copied as sent, not computed from current minus previous.
         */
        fun getModel() = CounterHistoryItemModel(
            description = description ?: "",
            number = number ?: "",
            from = from ?: "",
            to = to ?: "",
            previous = previous ?: 0.0,
            current = current ?: 0.0,
            difference = difference ?: 0.0,
            dateSent = dateSent ?: "",
            status = status ?: ""
        )
    }
}
