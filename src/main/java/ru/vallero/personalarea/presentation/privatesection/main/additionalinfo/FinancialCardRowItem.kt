/*
 * Renders one financial card entry of a lazy list as a four-column payments row. The period is
 * shown as is, while the incoming balance, accruals and payment are formatted by toCurrency.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.vallero.personalarea.data.model.FinancialCardItemModel
import ru.vallero.personalarea.extensions.toCurrency

internal class FinancialCardRowItem(private val items: List<FinancialCardItemModel>) {
    /**
     * The index must lie within items, or the lookup throws, so the list's item count must come
     * from this same list.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The payments row layout is reused: period, incoming balance, accruals, payment
        items[index].let { item ->
            ValuePaymentsRowView(
                row1 = item.period,
                row2 = item.saldoIn.toCurrency(),
                row3 = item.accruals.toCurrency(),
                row4 = item.payment.toCurrency()
            )
        }
    }

}
