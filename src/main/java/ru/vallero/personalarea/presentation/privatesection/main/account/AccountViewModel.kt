/*
 * Holds the state for an account screen and fills it from four use cases, each of which returns a
 * Flow of Resource values. Every loader takes a nullable id and does nothing for null. Otherwise
 * it collects the flow in viewModelScope and folds each emission into one AccountState through
 * copy. Loading sets isLoading, and a successful payload writes its field. A missing payload or an
 * error payload sets alertVM instead. Because all four loaders write the same isLoading flag and
 * alertVM slot, the screen reflects whichever emission arrived last. The dialog callbacks and
 * resetUrl clear the one-shot fields.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.FinancialCardUseCase
import ru.vallero.personalarea.domain.usecases.PaymentUrlUseCase
import ru.vallero.personalarea.domain.usecases.PaymentsUseCase
import ru.vallero.personalarea.domain.usecases.SendEpdUseCase

/**
 * Hilt supplies the four use cases. The class keeps no other fields besides the state, so
 * everything it knows lives in AccountState.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    private val getPaymentUrlUseCase: PaymentUrlUseCase,
    private val paymentsUseCase: PaymentsUseCase,
    private val financialCardUseCase: FinancialCardUseCase,
    private val sendEpdUseCase: SendEpdUseCase
) : ViewModel() {

    /**
     * This is the only mutable field. Callers see it only through the read-only state. Every
     * update reads state.value at that moment and replaces the whole object with a copy, so fields
     * not named in the copy keep their current values.
     */
    private val _state = mutableStateOf(AccountState())
    val state: State<AccountState> = _state

    /**
     * Changes only activeTab. It starts no loading, so switching tabs does not fetch data by
     * itself.
     */
    fun switchTab(type: AccountState.TabType) {
        _state.value = state.value.copy(
            activeTab = type
        )
    }

    /**
     * A null id returns at once without touching isLoading or alertVM. Each non-null call launches
     * a separate collection that lasts until the flow completes or viewModelScope is cancelled. A
     * later call does not cancel an earlier one, so their results are applied in arrival order.
     */
    fun getUrl(id: String?) {
        if (id != null) {
            getPaymentUrlUseCase(id).onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        // The response is checked in this order: success payload, then error
                        // payload, then neither. A response carrying both is treated as success.
                        // The success branch leaves alertVM untouched, so an alert that is already
                        // showing stays visible.
                        result.data?.let { response ->
                            response.success?.let {
                                // The URL stays in state until resetUrl clears it. Calling getUrl
                                // again with a new result overwrites it.
                                _state.value = state.value.copy(
                                    isLoading = false,
                                    paymentUrl = it.url
                                )
                            } ?: response.error?.let { error ->
                                _state.value = state.value.copy(
                                    alertVM = AlertViewModel(
                                        message = error.errorMessage,
                                        headerId = R.string.alert_header_error
                                    ),
                                    isLoading = false
                                )
                            } ?: run {
                                // The response has neither a success nor an error part. The alert
                                // uses string resource ids instead of a server message.
                                _state.value = state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        messageId = R.string.error_unknown_error
                                    ),
                                    isLoading = false
                                )
                            }
                        } ?: run {
                            // Resource.Success carried null data. This produces the same generic
                            // unknown-error alert as the empty-response case.
                            _state.value = state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error
                                ),
                                isLoading = false
                            )
                        }
                    }
                    is Resource.Loading -> _state.value = state.value.copy(isLoading = true)
                    is Resource.Error -> _state.value = state.value.copy(
                        alertVM = AlertViewModel(
                            message = result.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Passes the id plus two nulls to the payments use case. The loading, error and alert handling
     * match getUrl, but the result is written to payments.
     */
    fun getPayments(id: String?) {
        if (id != null) {
            paymentsUseCase(id, null, null).onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.let { response ->
                            response.success?.let {
                                // Every received payment is converted with getModel before take(5)
                                // keeps the first five in received order. For example, 8 payments
                                // become 8 models, of which 5 are stored. A null list stores an
                                // empty list, which replaces any earlier payments.
                                _state.value = state.value.copy(
                                    isLoading = false,
                                    payments = it.payments?.map { p -> p.getModel() }?.take(5) ?: emptyList()
                                )
                            } ?: response.error?.let { error ->
                                _state.value = state.value.copy(
                                    alertVM = AlertViewModel(
                                        message = error.errorMessage,
                                        headerId = R.string.alert_header_error
                                    ),
                                    isLoading = false
                                )
                            } ?: run {
                                _state.value = state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        messageId = R.string.error_unknown_error
                                    ),
                                    isLoading = false
                                )
                            }
                        } ?: run {
                            _state.value = state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error
                                ),
                                isLoading = false
                            )
                        }
                    }
                    is Resource.Loading -> _state.value = state.value.copy(isLoading = true)
                    is Resource.Error -> _state.value = state.value.copy(
                        alertVM = AlertViewModel(
                            message = result.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Reports the outcome only as an alert. Nothing from a successful response is stored in state.
     */
    fun sendEpd(id: String?) {
        if (id != null) {
            sendEpdUseCase(id).onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.let { response ->
                            response.success?.let {
                                // The success payload's contents are ignored. The alert uses the
                                // success header with a fixed message literal, unlike the other
                                // alerts, which take their text from string resources or from the
                                // server.
                                _state.value = state.value.copy(
                                    alertVM = AlertViewModel(
                                        message = "Единый платежный документ был отправлен Вам на электронную почту",
                                        headerId = R.string.alert_header_success
                                    ),
                                    isLoading = false
                                )
                            } ?: response.error?.let { error ->
                                _state.value = state.value.copy(
                                    alertVM = AlertViewModel(
                                        message = error.errorMessage,
                                        headerId = R.string.alert_header_error
                                    ),
                                    isLoading = false
                                )
                            } ?: run {
                                _state.value = state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        messageId = R.string.error_unknown_error
                                    ),
                                    isLoading = false
                                )
                            }
                        } ?: run {
                            _state.value = state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error
                                ),
                                isLoading = false
                            )
                        }
                    }
                    is Resource.Loading -> _state.value = state.value.copy(isLoading = true)
                    is Resource.Error -> _state.value = state.value.copy(
                        alertVM = AlertViewModel(
                            message = result.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Calls the financial card use case with the id and two nulls. Apart from that, it follows the
     * same Resource handling as the other loaders and writes its result to financialCard.
     */
    fun getFinancialCard(id: String?) {
        if (id != null) {
            financialCardUseCase(id, null, null).onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.let { response ->
                            response.success?.let {
                                // The model property is read for each entry, and the first five
                                // results are kept. For example, 3 entries store 3 models and 12
                                // entries store 5. A null list stores an empty list, replacing
                                // what was there before.
                                _state.value = state.value.copy(
                                    isLoading = false,
                                    financialCard = it.financialCard?.map { f -> f.model }?.take(5) ?: emptyList()
                                )
                            } ?: response.error?.let { error ->
                                _state.value = state.value.copy(
                                    alertVM = AlertViewModel(
                                        message = error.errorMessage,
                                        headerId = R.string.alert_header_error
                                    ),
                                    isLoading = false
                                )
                            } ?: run {
                                _state.value = state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        messageId = R.string.error_unknown_error
                                    ),
                                    isLoading = false
                                )
                            }
                        } ?: run {
                            _state.value = state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error
                                ),
                                isLoading = false
                            )
                        }
                    }
                    is Resource.Loading -> _state.value = state.value.copy(isLoading = true)
                    is Resource.Error -> _state.value = state.value.copy(
                        alertVM = AlertViewModel(
                            message = result.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Clears only paymentUrl. Until this runs, the URL from the last successful getUrl remains in
     * state.
     */
    fun resetUrl() {
        _state.value = state.value.copy(
            paymentUrl = null
        )
    }

    /**
     * Dropping alertVM is the only way an alert is cleared. Loaders never reset it on success,
     * only overwrite it with a new alert.
     */
    fun onDialogConfirm() {
        _state.value = state.value.copy(
            alertVM = null
        )
    }

    /**
     * Has the same effect as onDialogConfirm, so confirming and dismissing leave identical state.
     */
    fun onDialogDismiss() {
        _state.value = state.value.copy(
            alertVM = null
        )
    }
}
