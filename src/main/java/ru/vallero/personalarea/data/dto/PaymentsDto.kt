/*
 * Gson reads a server payments response into nullable DTOs. getModel then turns each item into a
 * PaymentModel whose fields are never null. The raw JSON keys are payment_date, payment_sum,
 * peny_sum and total_sum.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName
import ru.vallero.personalarea.data.model.PaymentModel

data class PaymentsDto(
    @SerializedName("payments")
    val payments: List<PaymentItemDto>? = emptyList()
) {
    data class PaymentItemDto(
        @SerializedName("payment_date")
        val date: String? = "",
        @SerializedName("payment_sum")
        val payment: Double? = 0.0,
        @SerializedName("peny_sum")
        val penny: Double? = 0.0,
        @SerializedName("total_sum")
        val total: Double? = 0.0
    ) {
        /**
         * Replaces each missing field with an empty string or zero, so an item with a null
         * payment_sum gives payment 0.0.
         */
        fun getModel() = PaymentModel(
            date = date ?: "",
            payment = payment ?: 0.0,
            penny = penny ?: 0.0,
            total = total ?: 0.0
        )
    }
}
