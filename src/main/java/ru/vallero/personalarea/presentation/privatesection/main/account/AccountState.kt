/*
 * Immutable screen state for an account view; lists, alert and payment link stay null until set,
 * and loading starts false.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.model.FinancialCardItemModel
import ru.vallero.personalarea.data.model.PaymentModel

data class AccountState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val paymentUrl: String? = null,
    val activeTab: TabType = TabType.ACCRUALS,
    val payments: List<PaymentModel>? = null,
    val financialCard: List<FinancialCardItemModel>? = null,
) {
    /**
     * Tabs map to integers, PAYMENTS 0 and ACCRUALS 1, and ACCRUALS is the default.
     */
    enum class TabType(val value: Int) {
        PAYMENTS(0), ACCRUALS(1);
    }
}
