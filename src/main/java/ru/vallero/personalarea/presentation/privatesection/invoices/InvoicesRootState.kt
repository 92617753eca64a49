/*
 * Immutable snapshot of the invoices screen: an optional alert, a loading flag that starts true,
 * and the invoice list.
 */
package ru.vallero.personalarea.presentation.privatesection.invoices

import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.model.InvoiceModel

data class InvoicesRootState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = true,
    val invoices: List<InvoiceModel>? = listOf(),
)
