/*
 * Gson request body for one account's payments, with optional start and end dates.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class PaymentsRdo(
    @SerializedName("acc_identifier") val accountId: String,
    @SerializedName("date_s") val from: String?,
    @SerializedName("date_po") val to: String?,
)
