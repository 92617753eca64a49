/*
 * Nullable from and to date strings, which Gson maps to the JSON keys date_s and date_po.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class AcceptedPaymentsRdo(
    @SerializedName("date_s")
    val from: String?,
    @SerializedName("date_po")
    val to: String?
)
