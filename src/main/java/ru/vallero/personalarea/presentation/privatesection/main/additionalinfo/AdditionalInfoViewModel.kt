/*
 * Loads one of four period-based lists for an account screen and exposes them as a single Compose
 * state. getInitialData stores the account, counter and type, then asks getData for the last six
 * months. getData formats the range and dispatches on the type to one of four private loaders,
 * each collecting a use-case flow in viewModelScope. Each Loading, Success or Error emission is
 * folded into _state by copy: Loading raises isLoading, a usable payload replaces one list plus
 * from and to, and a failure sets alertVM for a dialog that onDialogConfirm or onDialogDismiss
 * clears. The ids must already be in the state, otherwise a loader returns without requesting
 * anything.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.CounterIndicationsHistoryUseCase
import ru.vallero.personalarea.domain.usecases.CounterWaitingIndicationsUseCase
import ru.vallero.personalarea.domain.usecases.FinancialCardUseCase
import ru.vallero.personalarea.domain.usecases.PaymentsUseCase
import ru.vallero.personalarea.extensions.shortDate

/**
 * Holds no data of its own beyond _state. Each use case is invoked only from its matching private
 * loader, and every resulting flow is collected in viewModelScope, so collection stops when the
 * ViewModel is cleared.
 */
class AdditionalInfoViewModel(
    private val paymentsUseCase: PaymentsUseCase,
    private val financialCardUseCase: FinancialCardUseCase,
    private val historyUseCase: CounterIndicationsHistoryUseCase,
    private val waitingIndicationsUseCase: CounterWaitingIndicationsUseCase
) : ViewModel() {

    /**
     * Every update replaces the whole value through copy, so fields not named in a copy keep their
     * previous contents. For example, a failed reload leaves the last loaded list and period in
     * place and only adds the alert.
     */
    private val _state: MutableState<AdditionalInfoState> = mutableStateOf(AdditionalInfoState())
    /**
     * Read-only view of _state for the UI. Because it is a Compose State, a composable that reads
     * value is recomposed after every later assignment to _state.value.
     */
    val state: State<AdditionalInfoState>
        get() = _state

    fun initialize(type: AdditionalInfoType?, idAccount: String?, idCounter: String?) {
        // Only the type is copied into the state. The account and counter ids that the loaders
        // read are set by getInitialData.
        _state.value = _state.value.copy(
            additionalInfoType = type
        )
    }

    /**
     * Does nothing until a type is set, either by initialize or getInitialData. Both ends of the
     * range are epoch milliseconds and are formatted with shortDate(true) before the request; the
     * same strings are stored as from and to on success, so the state shows the period
     * that actually loaded.
     */
    fun getData(range: Pair<Long, Long>) {
        state.value.additionalInfoType?.let {
            val from = range.first.shortDate(true)
            val to = range.second.shortDate(true)
            // Each type maps to exactly one loader. The formatted strings are passed down so a
            // loader stores them as from and to only once data has actually arrived.
            when(it) {
                AdditionalInfoType.PAYMENTS -> getPayments(from, to)
                AdditionalInfoType.ACCRUALS -> getAccruals(from, to)
                AdditionalInfoType.VALUES -> getValues(from, to)
                AdditionalInfoType.HISTORY -> getHistory(from, to)
            }
        }
    }

    private fun getPayments(
        from: String,
        to: String
    ) {
        // Without an account id the method returns silently, with no request, no loading flag and
        // no alert.
        state.value.idAccount?.let {
            // Each call starts a new collection in viewModelScope, and every emission of the flow
            // goes through the branches below in the order it arrives.
            paymentsUseCase.invoke(it, from, to).onEach { response ->
                if (response is Resource.Success)
                    // The chain works because each let body ends in an assignment, so a let that
                    // runs returns Unit rather than null and the elvis chain stops there. The
                    // error branch therefore runs only when success is null, and the final run
                    // only when success and error are both null.
                    response.data?.let { payments ->
                        payments.success?.let { success ->
                            _state.value = _state.value.copy(
                                isLoading = false,
                                from = from,
                                to = to,
                                payments = success.payments?.map { element -> element.getModel() } ?: emptyList()
                            )
                        } ?: payments.error?.let { error ->
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    message = error.errorMessage,
                                    headerId = R.string.alert_header_error
                                ),
                                isLoading = false
                            )
                        } ?: run {
                            // Reached when the payload carries neither a success nor an error
                            // part.
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    messageId = R.string.error_unknown_error,
                                    headerId = R.string.alert_header_error
                                ),
                                isLoading = false
                            )
                        }
                    } ?: run {
                        // Reached when a Success arrives with null data. It produces the same
                        // generic alert as a payload with neither part.
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                messageId = R.string.error_unknown_error,
                                headerId = R.string.alert_header_error
                            ),
                            isLoading = false
                        )
                    }
                else if (response is Resource.Loading)
                    // Only the flag is raised. An alert still present from an earlier failure
                    // stays until a dialog callback clears it.
                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                else if (response is Resource.Error)
                    // Here the failure comes from the Resource wrapper, not the payload, so the
                    // message is taken from response.message. Lists and the period are left as
                    // they were.
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            message = response.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
            }.launchIn(viewModelScope)
        }
    }

    private fun getAccruals(
        from: String,
        to: String
    ) {
        state.value.idAccount?.let {
            // Same handling as payments, but the result goes into financialCard; the other lists in the
            // state are left unchanged.
            financialCardUseCase.invoke(it, from, to).onEach { response ->
                if (response is Resource.Success)
                    // A null list inside a successful payload is stored as an empty list, so the
                    // state shows an empty period rather than the accruals from the previous
                    // range.
                    response.data?.let { accruals ->
                        accruals.success?.let { success ->
                            _state.value = _state.value.copy(
                                isLoading = false,
                                from = from,
                                to = to,
                                financialCard = success.financialCard?.map { element -> element.model } ?: emptyList()
                            )
                        } ?: accruals.error?.let { error ->
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    message = error.errorMessage,
                                    headerId = R.string.alert_header_error
                                ),
                                isLoading = false
                            )
                        } ?: run {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    messageId = R.string.error_unknown_error,
                                    headerId = R.string.alert_header_error
                                ),
                                isLoading = false
                            )
                        }
                    } ?: run {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                messageId = R.string.error_unknown_error,
                                headerId = R.string.alert_header_error
                            ),
                            isLoading = false
                        )
                    }
                else if (response is Resource.Loading)
                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                else if (response is Resource.Error)
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            message = response.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
            }.launchIn(viewModelScope)
        }
    }

    private fun getValues(
        from: String,
        to: String
    ) {
        // Needs only the account id. A successful result replaces the values field, and the other
        // lists keep their contents.
        state.value.idAccount?.let {
            waitingIndicationsUseCase.invoke(it, from, to).onEach { response ->
                if (response is Resource.Success)
                    response.data?.let { indications ->
                        indications.success?.let { success ->
                            _state.value = _state.value.copy(
                                isLoading = false,
                                from = from,
                                to = to,
                                values = success.indications?.map { element -> element.getModel() } ?: emptyList()
                            )
                        } ?: indications.error?.let { error ->
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    message = error.errorMessage,
                                    headerId = R.string.alert_header_error
                                ),
                                isLoading = false
                            )
                        } ?: run {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    messageId = R.string.error_unknown_error,
                                    headerId = R.string.alert_header_error
                                ),
                                isLoading = false
                            )
                        }
                    } ?: run {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                messageId = R.string.error_unknown_error,
                                headerId = R.string.alert_header_error
                            ),
                            isLoading = false
                        )
                    }
                else if (response is Resource.Loading)
                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                else if (response is Resource.Error)
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            message = response.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
            }.launchIn(viewModelScope)
        }
    }

    private fun getHistory(
        from: String,
        to: String
    ) {
        // History is the only loader that needs both ids. If either one is null, nothing is
        // requested and the state is untouched.
        state.value.idAccount?.let { account ->
            state.value.idCounter?.let {counter ->
                historyUseCase.invoke(account, counter, from, to).onEach { response ->
                    if (response is Resource.Success)
                        // Same three-way handling as the other loaders. The success result goes
                        // into history, and from and to are updated together with it.
                        response.data?.let { history ->
                            history.success?.let { success ->
                                _state.value = _state.value.copy(
                                    isLoading = false,
                                    from = from,
                                    to = to,
                                    history = success.history?.map { element -> element.getModel() } ?: emptyList()
                                )
                            } ?: history.error?.let { error ->
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        message = error.errorMessage,
                                        headerId = R.string.alert_header_error
                                    ),
                                    isLoading = false
                                )
                            } ?: run {
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        messageId = R.string.error_unknown_error,
                                        headerId = R.string.alert_header_error
                                    ),
                                    isLoading = false
                                )
                            }
                        } ?: run {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    messageId = R.string.error_unknown_error,
                                    headerId = R.string.alert_header_error
                                ),
                                isLoading = false
                            )
                        }
                    else if (response is Resource.Loading)
                        _state.value = _state.value.copy(
                            isLoading = true
                        )
                    else if (response is Resource.Error)
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                message = response.message,
                                headerId = R.string.alert_header_error
                            ),
                            isLoading = false
                        )
                }.launchIn(viewModelScope)
            }
        }
    }

    /**
     * Entry point for the first load. The state is written before getData runs because getData and
     * the loaders read the type and ids back from _state, not from these parameters.
     */
    fun getInitialData(
        accountId: String?,
        counterId: String?,
        infoType: AdditionalInfoType?
    ) {
        _state.value = _state.value.copy(
            idAccount = accountId,
            idCounter = counterId,
            additionalInfoType = infoType
        )

        // Start of the default range is now moved back six calendar months in the default time
        // zone. Calendar clamps the day of month, so on the 31st, moving into a 30-day month gives
        // the 30th.
        val monthLimit = Calendar.getInstance().apply {
            add(Calendar.MONTH, -6)
        }.timeInMillis
        // Taken from a second getInstance call, so the end is read a moment after the start's base
        // time. Both values are epoch milliseconds, as getData expects.
        val todayMillis = Calendar.getInstance().timeInMillis

        // If infoType is null, this call does nothing and the state only holds the ids.
        getData(Pair(monthLimit, todayMillis))
    }

    /**
     * Clears the alert only. No reload is triggered, and the data and period loaded before the
     * failure remain.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    /**
     * Does the same as onDialogConfirm, so dismissing and confirming the dialog leave identical
     * state.
     */
    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }
}
