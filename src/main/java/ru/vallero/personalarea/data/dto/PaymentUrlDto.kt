/*
 * Holds the payment link that Gson reads from the JSON field url.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName

data class PaymentUrlDto(
    @SerializedName("url") val url: String? = ""
)
