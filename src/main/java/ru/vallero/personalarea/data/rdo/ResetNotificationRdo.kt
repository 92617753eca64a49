/*
 * Gson request body with optional integer values for invoices and claims, both null by default.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class ResetNotificationRdo(
    @SerializedName("set_inv") val invoices: Int? = null,
    @SerializedName("set_appeal") val claims: Int? = null,
)
