package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.compose.foundation.lazy.LazyListScope

internal class AdditionalInfoLazyContent(
    private val state: AdditionalInfoState?
) : (LazyListScope) -> Unit {
    /**
     * Sections are emitted in a fixed order, so list order on screen follows this call order.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            // These two items render even when state is null, so the content must handle null
            // itself.
            item {
                AdditionalInfoItemContent1(state = state)
            }
            item {
                AdditionalInfoItemContent2(state = state)
            }
            // A null list skips the whole section, while an empty list adds no rows.
            state?.payments?.let { list ->
                items(
                    count = list.size,
                    key = null,
                    contentType = AdditionalInfoPaymentsContentWrapper(
                        defaultContentType = AdditionalInfoPaymentsDefaultContentType,
                        list = list
                    ),
                    itemContent = AdditionalInfoPaymentsItemContent(list = list)
                )
            }
            state?.financialCard?.let { list ->
                items(
                    count = list.size,
                    key = null,
                    contentType = AdditionalInfoFinancialContentWrapper(
                        defaultContentType = AdditionalInfoFinancialDefaultContentType,
                        list = list
                    ),
                    itemContent = AdditionalInfoFinancialItemContent(list = list)
                )
            }
            state?.values?.let { list ->
                items(list) {
                    IndicationRowView(
                        number = it.value.toString(),
                        date = it.date,
                        flat = ""
                    )
                }
            }
            state?.history?.let { list ->
                items(list) {
                    IndicationRowView(
                        number = it.current?.toString().orEmpty(),
                        date = it.to.orEmpty(),
                        flat = it.status.orEmpty()
                    )
                }
            }
        }
    }

}
