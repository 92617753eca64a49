/*
 * Carries a list of entries with type, current value, id, last and next dates and number, read by
 * Gson through the SerializedName keys. Each entry maps itself to a CounterModel, and the outer
 * list can be null.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName
import ru.vallero.personalarea.data.model.CounterModel

data class CountersListDto(
    val counters: List<CounterDto>? = emptyList()
) {
    data class CounterDto(
        @SerializedName("counter_type") val description: String? = "",
        @SerializedName("current_value") val value: Double? = 0.0,
        @SerializedName("id") val id: String? = "",
        @SerializedName("last_indication") val lastIndicationDate: String? = "",
        @SerializedName("next_check") val nextCheckDate: String? = "",
        @SerializedName("number") val number: String? = ""
    ) {
        /**
         * Turns each null into an empty string or 0.0, so an entry with no id yields a model whose
         * id is the empty string.
         */
        fun getModel() = CounterModel(
            description = description ?: "",
            value = value ?: 0.0,
            id = id ?: "",
            lastIndicationDate = lastIndicationDate ?: "",
            nextCheckDate = nextCheckDate ?: "",
            number = number ?: ""
        )
    }
}
