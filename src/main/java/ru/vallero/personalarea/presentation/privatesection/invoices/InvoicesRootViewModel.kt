/*
 * Keeps the invoices screen state in a Compose State and replaces it with modified copies as
 * InvoicesUseCase results arrive. fetchData starts collecting the use case flow in viewModelScope,
 * and each emission is turned into a new state. Loading raises the flag, Success stores mapped
 * invoice models or raises an error alert, and Error raises an alert with its message. The dialog
 * callbacks clear the alert, and each fetchData call launches another collection of the flow.
 */
package ru.vallero.personalarea.presentation.privatesection.invoices

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.InvoicesUseCase

class InvoicesRootViewModel(
    private val invoicesUseCase: InvoicesUseCase
) : ViewModel() {

    /**
     * Private mutable holder, published read-only through state so that only this class writes it.
     */
    private val _state = mutableStateOf(InvoicesRootState())
    val state: State<InvoicesRootState> = _state

    /**
     *
     * UI events
     */
    fun onDialogConfirm() {
        // Confirm and dismiss both just clear the alert; loading flag and invoices are left as
        // they are.
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    /**
     *
     * Supply data
     */
    fun fetchData() {
        getInvoices()
    }

    /**
     *
     * Use cases
     */
    private fun getInvoices() {
        // Both arguments are passed as null, and collection runs until viewModelScope is
        // cancelled.
        invoicesUseCase.invoke(null, null).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // A Success can still mean failure. If data is null, an unknown-error alert is
                    // shown. If data.success is present, its invoices are stored. Otherwise
                    // data.error's message is shown, and if neither is present, the unknown-error
                    // alert is used.
                    result.data?.run {
                        success?.run {
                            // A null invoices list stays null in state rather than becoming an
                            // empty list.
                            val invoiceModels = invoices?.let {
                                it.map { invoice -> invoice.model }
                            }
                            _state.value = _state.value.copy(
                                invoices = invoiceModels,
                                isLoading = false
                            )
                        } ?: error?.run {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    message = this.errorMessage,
                                    headerId = R.string.alert_header_error
                                ),
                                isLoading = false
                            )
                        } ?: run {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    null,
                                    null,
                                    R.string.alert_header_error,
                                    R.string.error_unknown_error
                                ),
                                isLoading = false
                            )
                        }
                    } ?: run {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                null,
                                null,
                                R.string.alert_header_error,
                                R.string.error_unknown_error
                            ),
                            isLoading = false
                        )
                    }
                }

                is Resource.Loading -> {
                    // Loading only raises the flag; the previous invoices and alert remain
                    // visible.
                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                }

                is Resource.Error -> {
                    // A flow-level failure shows result.message under the error header and ends
                    // loading.
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            message = result.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
                }
            }
        }.launchIn(viewModelScope)
    }
}
