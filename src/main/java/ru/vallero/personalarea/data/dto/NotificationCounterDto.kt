/*
 * Gson-mapped counters of claims and invoices, read from their "_count" keys.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName

data class NotificationCounterDto(
    @SerializedName("claims_count") val claims: Int? = 0,
    @SerializedName("invoices_count") val invoices: Int? = 0,
)
