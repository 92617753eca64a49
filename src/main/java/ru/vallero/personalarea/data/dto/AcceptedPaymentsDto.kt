/*
 * Holds the Gson-parsed list of accepted payments; each item keeps raw nullable fields, and
 * getModel converts it into an AcceptedPaymentModel with non-null values.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName

import ru.vallero.personalarea.data.model.AcceptedPaymentModel

data class AcceptedPaymentsDto(
    @SerializedName("payments")
    val payments: List<AcceptedPaymentItemDto>? = emptyList()
)  {

    data class AcceptedPaymentItemDto(
        @SerializedName("action_code_description")
        val description: String? = "",
        @SerializedName("amount")
        val amount: Double? = 0.0,
        @SerializedName("date_created")
        val date: String? = "",
        @SerializedName("order_id")
        val id: String? = "",
        @SerializedName("order_status")
        val status: String? = "",
        @SerializedName("receipt_registration")
        val registration: String? = ""
    ) {

        /**
         * Gson can still store null despite the defaults, so each null becomes an empty string or
         * 0.0, passed in the model constructor's positional order.
         */
        fun getModel() = AcceptedPaymentModel(
            description ?: "",
            amount ?: 0.0,
            date ?: "",
            id ?: "",
            status ?: "",
            registration ?: ""
        )

    }

}
