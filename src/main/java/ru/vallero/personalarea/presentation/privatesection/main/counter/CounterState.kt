/*
 * Immutable state of a counter screen with an optional alert, loading flag, selected tab, typed-in
 * reading with an optional error code, and two lists that stay null until assigned, unlike empty.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.model.CounterHistoryItemModel
import ru.vallero.personalarea.data.model.CounterWaitingItemModel

data class CounterState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val activeTab: TabType = TabType.VALUES,
    val newValue: String = "",
    val newValueError: Int? = null,
    val history: List<CounterHistoryItemModel>? = null,
    val values: List<CounterWaitingItemModel>? = null,
) {
    /**
     * Each tab holds an explicit number, 0 or 1, that does not change if the entries are
     * reordered.
     */
    enum class TabType(val value: Int) {
        VALUES(0),
        HISTORY(1);
    }
}
