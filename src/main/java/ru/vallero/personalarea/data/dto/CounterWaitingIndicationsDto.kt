/*
 * Carries a list of entries with address, type, input date, name and value, read by Gson through
 * the SerializedName keys. Each entry maps itself to a CounterWaitingItemModel.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName
import ru.vallero.personalarea.data.model.CounterWaitingItemModel

data class CounterWaitingIndicationsDto(
    val indications: List<CounterWaitingItemDto>? = emptyList()
) {
    data class CounterWaitingItemDto(
        @SerializedName("address") val address: String? = "",
        @SerializedName("counter_type") val type: String? = "",
        @SerializedName("date_input") val date: String? = "",
        @SerializedName("name") val name: String? = "",
        @SerializedName("value") val value: Double? = 0.0
    ) {
        /**
         * Swaps each null field for an empty string or 0.0, so a missing value reaches the model
         * as 0.0 rather than null.
         */
        fun getModel() = CounterWaitingItemModel(
            address = address ?: "",
            type = type ?: "",
            date = date ?: "",
            name = name ?: "",
            value = value ?: 0.0
        )
    }
}
