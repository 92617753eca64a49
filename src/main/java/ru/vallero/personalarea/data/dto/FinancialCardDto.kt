/*
 * Gson-mapped financial card response holding a list of per-period rows read from snake_case JSON
 * keys. Each row's model getter turns its nullable amounts and period into a non-null
 * FinancialCardItemModel, using 0.0 or an empty string for any missing value.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName
import ru.vallero.personalarea.data.model.FinancialCardItemModel

data class FinancialCardDto(
    @SerializedName("fin_card") val financialCard: List<FinancialCardItemDto>? = listOf()
) {
    data class FinancialCardItemDto(
        @SerializedName("accruals") val accruals: Double? = 0.0,
        @SerializedName("correction") val correction: Double? = 0.0,
        @SerializedName("payment") val payment: Double? = 0.0,
        @SerializedName("period") val period: String? = "",
        @SerializedName("recalculation") val recalculation: Double? = 0.0,
        @SerializedName("saldo_in") val saldoIn: Double? = 0.0,
        @SerializedName("saldo_out") val saldoOut: Double? = 0.0,
    ) {
        /**
         * Computed on each read, so every access builds a new model; for example, a row whose
         * "payment" is null yields payment = 0.0 while the other fields pass through unchanged.
         */
        val model: FinancialCardItemModel
            get() = FinancialCardItemModel(
                accruals = accruals ?: 0.0,
                correction = correction ?: 0.0,
                payment = payment ?: 0.0,
                period = period.orEmpty(),
                recalculation = recalculation ?: 0.0,
                saldoIn = saldoIn ?: 0.0,
                saldoOut = saldoOut ?: 0.0,
            )
    }
}
