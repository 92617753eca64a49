/*
 * Gson-mapped invoice list read from the "inv" key. Each item's model getter converts its nullable
 * fields into an InvoiceModel, with amount falling back to 0.0, text fields to empty strings and
 * availability to false.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName
import ru.vallero.personalarea.data.model.InvoiceModel

data class InvoicesListDto(
    @SerializedName("inv") val invoices: List<InvoiceItemDto>? = listOf()
) {
    data class InvoiceItemDto(
        @SerializedName("amount") val amount: Double? = 0.0,
        @SerializedName("date_created") val created: String? = "",
        @SerializedName("description") val description: String? = "",
        @SerializedName("link") val link: String? = "",
        @SerializedName("num") val num: String? = "",
        @SerializedName("valid_until") val validUntil: String? = "",
        @SerializedName("available") val available: Boolean? = false,
    ) {
        /**
         * Built anew on every read; for example, an item whose "available" is null maps to
         * available = false and one with a null "link" maps to an empty link.
         */
        val model: InvoiceModel
            get() = InvoiceModel(
                amount = amount ?: 0.0,
                created = created.orEmpty(),
                description = description.orEmpty(),
                link = link.orEmpty(),
                num = num.orEmpty(),
                validUntil = validUntil.orEmpty(),
                available = available ?: false
            )
    }
}
