/*
 * Gson request body holding only an optional date_s/date_po range.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class InvoicesRdo(
    @SerializedName("date_s") val from: String?,
    @SerializedName("date_po") val to: String?,
)
