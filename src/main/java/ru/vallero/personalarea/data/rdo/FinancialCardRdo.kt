/*
 * Gson request body naming one account, with an optional date_s/date_po period.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class FinancialCardRdo(
    @SerializedName("acc_identifier") val accountId: String,
    @SerializedName("date_s") val from: String?,
    @SerializedName("date_po") val to: String?,
)
