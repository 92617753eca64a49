/*
 * Fills a lazy column from an additional-info state. Two fixed items always come first. After them
 * come rows for whichever of payments, financial cards, values and history are non-null, in that
 * order. A null state still produces the two fixed items, which receive the null state, and every
 * list block is skipped.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

internal class AdditionalInfoLazyContent(
    private val state: AdditionalInfoState?
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            item {
                with(AdditionalInfoRangeItem(state = state)) { Content() }
            }
            item {
                AdditionalInfoItemContent(state = state)
            }
            // Payments and financial cards pass no keys, so their rows are identified by position,
            // and each row's content type comes from a helper built over the same list.
            state?.payments?.let { list ->
                items(
                    count = list.size,
                    key = null,
                    contentType = PaymentItemContentTypeAt(
                        contentType = PaymentItemNoKey,
                        items = list
                    ),
                    itemContent = { index -> with(PaymentRowItem(items = list)) { Content(index) } }
                )
            }
            state?.financialCard?.let { list ->
                items(
                    count = list.size,
                    key = null,
                    contentType = FinancialItemContentTypeAt(
                        contentType = FinancialItemNoKey,
                        items = list
                    ),
                    itemContent = { index -> with(FinancialCardRowItem(items = list)) { Content(index) } }
                )
            }
            state?.values?.let { list ->
                items(list) {
                    IndicationRowView(
                        row1 = it.value.toString(),
                        row2 = it.date,
                        row3 = ""
                    )
                }
            }
            // A null current, to or status value shows as an empty cell rather than the text
            // "null".
            state?.history?.let { list ->
                items(list) {
                    IndicationRowView(
                        row1 = it.current?.toString().orEmpty(),
                        row2 = it.to.orEmpty(),
                        row3 = it.status.orEmpty()
                    )
                }
            }
        }
    }

}
