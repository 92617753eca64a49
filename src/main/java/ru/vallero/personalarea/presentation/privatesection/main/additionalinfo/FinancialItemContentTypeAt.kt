/*
 * Adapts a per-model content type function to the index-based form a lazy list asks for, resolving
 * each index through items.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import ru.vallero.personalarea.data.model.FinancialCardItemModel

internal class FinancialItemContentTypeAt(
    private val contentType: (FinancialCardItemModel) -> Any?,
    private val items: List<FinancialCardItemModel>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])

}
