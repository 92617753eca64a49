/*
 * Gson request body naming one counter by cnt_identifier, with an optional date_s/date_po range.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class CounterWaitingIndicationsRdo(
    @SerializedName("cnt_identifier") val counterId: String,
    @SerializedName("date_s") val from: String?,
    @SerializedName("date_po") val to: String?,
)
