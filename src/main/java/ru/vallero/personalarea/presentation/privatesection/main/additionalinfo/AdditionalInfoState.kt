/*
 * Immutable UI state for the additional info screen: a loading flag, an optional alert, the kind
 * of info shown, account and counter ids, a date range held as plain strings, and four nullable
 * result lists, each null until set.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.model.CounterHistoryItemModel
import ru.vallero.personalarea.data.model.CounterWaitingItemModel
import ru.vallero.personalarea.data.model.FinancialCardItemModel
import ru.vallero.personalarea.data.model.PaymentModel

/**
 * Every field has a default, so AdditionalInfoState() gives a state that is not loading and has no
 * alert, and later states come from copy().
 */
data class AdditionalInfoState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val additionalInfoType: AdditionalInfoType? = null,
    val idAccount: String? = null,
    val idCounter: String? = null,
    val from: String = "10.12.2023",
    val to: String = "04.04.2024",
    val payments: List<PaymentModel>? = null,
    val financialCard: List<FinancialCardItemModel>? = null,
    val history: List<CounterHistoryItemModel>? = null,
    val values: List<CounterWaitingItemModel>? = null
)
