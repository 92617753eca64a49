/*
 * Turns a per-model string key function into an index-to-key lookup over items, for index-based
 * lazy list keys.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import ru.vallero.personalarea.data.model.FinancialCardItemModel

private class FinancialItemKeyAt(
    private val key: (FinancialCardItemModel) -> String,
    private val items: List<FinancialCardItemModel>
): (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
