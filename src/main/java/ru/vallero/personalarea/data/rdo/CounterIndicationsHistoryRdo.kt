/*
 * Gson request body naming one counter on one account, with an optional date_s/date_po range
 * bounding the history.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class CounterIndicationsHistoryRdo(
    @SerializedName("acc_identifier") val accountId: String,
    @SerializedName("cnt_identifier") val counterId: String,
    @SerializedName("date_s") val from: String?,
    @SerializedName("date_po") val to: String?,
)
