/*
 * Renders one payment entry of a lazy list as a four-column payments row. The date is shown as is,
 * then payment, penny and total, each formatted by toCurrency.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.vallero.personalarea.data.model.PaymentModel
import ru.vallero.personalarea.extensions.toCurrency

internal class PaymentRowItem(private val items: List<PaymentModel>) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // items is indexed directly, so the lazy list's count must match this list, or a larger
        // index throws.
        items[index].let { item ->
            ValuePaymentsRowView(
                row1 = item.date,
                row2 = item.payment.toCurrency(),
                row3 = item.penny.toCurrency(),
                row4 = item.total.toCurrency()
            )
        }
    }

}
