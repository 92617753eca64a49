/*
 * Holds the screen state for a single meter and changes it in response to user actions and to
 * results from four use cases. All changes go through one Compose state holder, so the UI redraws
 * from a single CounterState snapshot. Entering a reading goes through validation, then a submit
 * flow. Opening the screen loads pending readings, and the history when a meter id is given, for a
 * window of six months. Every remote flow maps Loading, Success and Error onto the same loading
 * flag and alert fields, and these are collected in viewModelScope.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Calendar
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.CounterIndicationsHistoryUseCase
import ru.vallero.personalarea.domain.usecases.CounterValueAddUseCase
import ru.vallero.personalarea.domain.usecases.CounterWaitingIndicationsUseCase
import ru.vallero.personalarea.domain.usecases.ValidateRequiredValueUseCase
import ru.vallero.personalarea.extensions.shortDate

/**
 * Only the validator has a default instance, so the three remote use cases must always be passed
 * in by whoever builds this view model.
 */
class CounterViewModel(
    private val requiredValueUseCase: ValidateRequiredValueUseCase = ValidateRequiredValueUseCase(),
    private val counterValueAddUseCase: CounterValueAddUseCase,
    private val historyUseCase: CounterIndicationsHistoryUseCase,
    private val waitingIndicationsUseCase: CounterWaitingIndicationsUseCase
) : ViewModel() {
    /**
     * Each update assigns a new copy of CounterState instead of changing fields in place, because
     * Compose only redraws when the value held in this state changes.
     */
    private val _state = mutableStateOf(CounterState())
    /**
     * Read-only view for the UI, so the only way to change state is through this class's methods.
     */
    val state: State<CounterState> = _state

    fun switchTab(activeTab: CounterState.TabType) {
        _state.value = _state.value.copy(activeTab = activeTab)
    }

    fun newValueChanged(newValue: String) {
        _state.value = _state.value.copy(newValue = newValue)
    }

    /**
     * The reading only reaches the server when all three checks pass: the text parses as a Double,
     * the validator accepts it, and accountId is not null.
     */
    fun sendNewValue(accountId: String?, counterId: String, lastIndicationDate: String) {
        // A value that is not a number or a missing account falls through to the required-value error
        state.value.newValue.toDoubleOrNull()?.let { newValue ->
            requiredValueUseCase.execute(newValue).let {
                // The validator's message is written before the success check, so a new validation
                // replaces any earlier error on screen.
                _state.value = _state.value.copy(newValueError = it.errorMessageId)
                // Because let is inline, this return leaves sendNewValue itself, which skips the
                // submit when validation fails.
                if (!it.successful) return
            }
            // Without an account, the lambda's last expression is null, and that is what routes
            // control to the elvis branch at the bottom.
            accountId?.let {
                counterValueAddUseCase(
                    accountId = it,
                    counterId = counterId,
                    oldDate = lastIndicationDate,
                    newValue = newValue
                ).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // Success carries a payload with two optional parts. A success body
                            // shows the confirmation, an error body shows the server's message,
                            // and if neither is present (or the payload itself is missing) the
                            // generic unknown-error text is shown.
                            result.data?.let { resultData ->
                                resultData.success?.let {
                                    _state.value = _state.value.copy(
                                        isLoading = false,
                                        alertVM = AlertViewModel(
                                            headerId = R.string.alert_header_success,
                                            message = "Показания были успешно отправлены!"
                                        )
                                    )
                                } ?: resultData.error?.let {
                                    _state.value = _state.value.copy(
                                        isLoading = false,
                                        alertVM = AlertViewModel(
                                            headerId = R.string.alert_header_error,
                                            message = it.errorMessage
                                        )
                                    )
                                } ?: run {
                                    _state.value = _state.value.copy(
                                        isLoading = false,
                                        alertVM = AlertViewModel(
                                            headerId = R.string.alert_header_error,
                                            messageId = R.string.error_unknown_error
                                        )
                                    )
                                }
                            } ?: run {
                                _state.value = _state.value.copy(
                                    isLoading = false,
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        messageId = R.string.error_unknown_error
                                    )
                                )
                            }
                        }

                        is Resource.Loading -> {
                            // A Loading emission only raises the flag. The alert and other fields
                            // keep their current values.
                            _state.value = _state.value.copy(
                                isLoading = true
                            )
                        }

                        is Resource.Error -> {
                            // A transport-level failure shows the message carried by the Resource,
                            // not a string resource.
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    message = result.message
                                )
                            )
                        }
                    }
                }.launchIn(viewModelScope)
            }
        } ?: run {
            // Used both when the number cannot be parsed and when accountId is null, so the user
            // sees the required-value error in either case.
            _state.value = _state.value.copy(
                newValueError = R.string.error_common_required_value_common
            )
        }
    }

    /**
     * Confirm and dismiss both just clear the alert, so the dialog closes the same way whichever
     * button is pressed.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(alertVM = null)
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null)
    }

    /**
     * Does nothing without an account. A null counterId still loads pending readings but skips the
     * history.
     */
    fun getInitialData(accountId: String?, counterId: String?) {
        accountId?.also {
            // Calendar.add clamps the day of month. For example, day 31 in a month whose
            // six-months-earlier month has 30 days becomes day 30 of that month.
            val cal = Calendar.getInstance().apply {
                this.add(Calendar.MONTH, -6)
            }
            // Both bounds use the same formatter with the SQL layout, so the two strings share one
            // format.
            val startDate = cal.timeInMillis.shortDate(true)
            val endDate = Calendar.getInstance().timeInMillis.shortDate(true)
            // Pending readings and history are two separate collections running at the same time.
            // They share isLoading, so the flag shows whichever flow emitted last.
            getValues(accountId = it, from = startDate, to = endDate)
            counterId?.let { counter ->
                getHistory(accountId = it, counterId = counter, from = startDate, to = endDate)
            }
        }
    }

    /**
     * Each call starts a new collection in viewModelScope, and it is cancelled when the view model
     * is cleared. Calling getInitialData twice runs two loads side by side.
     */
    private fun getValues(accountId: String, from: String, to: String) {
        waitingIndicationsUseCase.invoke(
            accountId = accountId,
            from = from,
            to = to
        ).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.let { resultData ->
                        resultData.success?.let {
                            // Maps each item to its model and keeps only the first five. With
                            // eight pending readings the screen gets five, and a null list becomes
                            // an empty one.
                            _state.value = _state.value.copy(
                                isLoading = false,
                                values = it.indications?.map { it.getModel() }?.take(5) ?: emptyList()
                            )
                        } ?: resultData.error?.let {
                            // A server-reported error leaves the current indications list as it is
                            // and only adds an alert.
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    message = it.errorMessage
                                )
                            )
                        } ?: run {
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error
                                )
                            )
                        }
                    } ?: run {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error
                            )
                        )
                    }
                }

                is Resource.Loading -> {
                    _state.value = _state.value.copy(
                        isLoading = true,
                    )
                }

                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = result.message
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun getHistory(accountId: String, counterId: String, from: String, to: String) {
        historyUseCase.invoke(
            accountId = accountId,
            counterId = counterId,
            from = from,
            to = to
        ).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.let { resultData ->
                        resultData.success?.let {
                            // Same trimming as for pending readings: at most five history items,
                            // and a missing list becomes empty.
                            _state.value = _state.value.copy(
                                isLoading = false,
                                history = it.history?.map { it.getModel() }?.take(5) ?: emptyList()
                            )
                        } ?: resultData.error?.let {
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    message = it.errorMessage
                                )
                            )
                        } ?: run {
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error
                                )
                            )
                        }
                    } ?: run {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error
                            )
                        )
                    }
                }

                is Resource.Loading -> {
                    _state.value = _state.value.copy(
                        isLoading = true,
                    )
                }

                is Resource.Error -> {
                    // Failures in the history flow share the alert field with the other flows, so
                    // an alert set by this flow can replace one set by another flow that has not
                    // been dismissed yet.
                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = result.message
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }
}
