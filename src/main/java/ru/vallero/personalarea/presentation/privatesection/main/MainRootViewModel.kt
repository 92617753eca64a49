/*
 * Loads account info and counters for a selected account from two use-case flows and folds every
 * Resource emission into one Compose state object. getDataForAccount cancels the previous round's
 * collections, resets the two fetched flags and then starts both flows in viewModelScope. Each
 * success sets its flag and calls checkAccountDataFetched, which invokes the caller's callback
 * only once both flags are set. Failures put an alert into the state, and the dialog handlers
 * clear it. The remaining setters store UI selections, overlay settings and a date-range callback
 * in the same state.
 */
package ru.vallero.personalarea.presentation.privatesection.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.model.CounterModel
import ru.vallero.personalarea.data.model.MainScreenOverlayModel
import ru.vallero.personalarea.data.model.NewsModel
import ru.vallero.personalarea.domain.usecases.AccountInfoUseCase
import ru.vallero.personalarea.domain.usecases.CountersUseCase

class MainRootViewModel(
    private val accountInfoUseCase: AccountInfoUseCase,
    private val countersUseCase: CountersUseCase,
) : ViewModel() {
    /**
     * Every update replaces the whole value through copy, so Compose readers of state always get a
     * new instance rather than a mutated one.
     */
    private val _state: MutableState<MainRootState> = mutableStateOf(MainRootState())
    val state: State<MainRootState> = _state

    // The collections of the current getDataForAccount round.
    private val accountLoads = mutableListOf<Job>()

    fun getDataForAccount(id: String, callback: () -> Unit) {
        accountLoads.forEach { it.cancel() }
        // Clearing the list after cancelling keeps it from growing with dead jobs on every call.
        accountLoads.clear()
        // Resetting the flags ties the callback to this id's two results. For example, if the old
        // round had set accountInfoDataFetched and then the id changed, the first counters success
        // for the new id would otherwise fire the callback before its own account info arrived.
        _state.value = _state.value.copy(
            selectedAccountId = id,
            accountInfoDataFetched = false,
            countersDataFetched = false
        )
        // Neither load waits for the other, so the callback runs from whichever success arrives
        // second.
        getAccountInfo(id, callback)
        // Calling getDataForAccount again cancels the collections started earlier, so results
        // from an earlier id can no longer write into the state after the newer call.
        getCounters(id, callback)
    }

    private fun getAccountInfo(id: String, callback: () -> Unit) {
        // launchIn returns the collecting Job, and keeping it here lets the next getDataForAccount
        // call cancel it.
        accountLoads += accountInfoUseCase(id).onEach { resource ->
            when (resource) {
                is Resource.Success -> {
                    // A null payload or a payload with neither success nor error both end in the
                    // generic unknown-error alert; only an error body supplies its own message.
                    resource.data?.let { accountInfoData ->
                        accountInfoData.success?.let { accountInfoSuccessData ->
                            _state.value = _state.value.copy(
                                accountInfoModel = accountInfoSuccessData.getModel(),
                                accountInfoDataFetched = true
                            )
                            // This success alone does not clear isLoading; that happens inside
                            // checkAccountDataFetched once the counters flag is also true.
                            if (checkAccountDataFetched()) {
                                callback()
                            }
                        } ?: run {
                            // On these error paths the fetched flag stays false, so the callback
                            // is not invoked for this round.
                            accountInfoData.error?.let { accountInfoError ->
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        message = accountInfoError.errorMessage
                                    ),
                                    isLoading = false
                                )
                            } ?: run {
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        messageId = R.string.error_unknown_error
                                    ),
                                    isLoading = false
                                )
                            }
                        }
                    } ?: run {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error
                            ),
                            isLoading = false
                        )
                    }
                }

                is Resource.Loading -> {
                    // A Loading emission from either flow raises the shared spinner. It drops
                    // again on any failure branch or when both loads have succeeded.
                    _state.value = _state.value.copy(isLoading = true)
                }

                is Resource.Error -> {
                    // The alert text comes from the Resource itself rather than from a string
                    // resource.
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = resource.message
                        ), isLoading = false
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun getCounters(id: String, callback: () -> Unit) {
        accountLoads += countersUseCase(id).onEach { resource ->
            when (resource) {
                is Resource.Success -> {
                    // Same decision tree as the account info branch, applied to the counters
                    // payload.
                    resource.data?.let { countersData ->
                        countersData.success?.let { counterData ->
                            _state.value = _state.value.copy(
                                counters = counterData.counters?.map { it.getModel() },
                                countersDataFetched = true
                            )
                            if (checkAccountDataFetched()) {
                                callback()
                            }
                        } ?: run {
                            countersData.error?.let { counterError ->
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        message = counterError.errorMessage
                                    ),
                                    isLoading = false
                                )
                            } ?: run {
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        messageId = R.string.error_unknown_error
                                    ),
                                    isLoading = false
                                )
                            }
                        }
                    } ?: run {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error
                            ),
                            isLoading = false
                        )
                    }
                }

                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }

                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = resource.message
                        ), isLoading = false
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Returns true at most once per pair of successes, because it clears both flags when they are
     * set. For example, account info succeeds (true, false), so it returns false; counters then
     * succeed (true, true), so it resets to (false, false) with isLoading off and returns true.
     */
    private fun checkAccountDataFetched(): Boolean {
        return if (state.value.accountInfoDataFetched && state.value.countersDataFetched) {
            _state.value = _state.value.copy(
                isLoading = false,
                countersDataFetched = false,
                accountInfoDataFetched = false
            )
            true
        } else false

    }

    /**
     * Stores the counter chosen in the UI so other screens can read it from the shared state.
     */
    fun setCounterModel(counterModel: CounterModel) {
        _state.value = _state.value.copy(counter = counterModel)
    }

    /**
     * Confirm and dismiss both just drop the alert, which hides the dialog.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(alertVM = null)
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null)
    }

    /**
     * Stores the selected news item in the shared state.
     */
    fun setNewsModel(model: NewsModel) {
        _state.value = _state.value.copy(newsModel = model)
    }

    /**
     * The range callback lives in the state so the overlay can hand back the picked start and end
     * values; hideOverlay drops it again.
     */
    fun showDateRangeView(callback: (Pair<Long, Long>) -> Unit) {
        _state.value = _state.value.copy(
            overlayModel = MainScreenOverlayModel(showDateRangePicker = true, isShadowVisible = true),
            setRangeCallback = callback
        )
    }

    /**
     * Resetting to a default MainScreenOverlayModel hides the picker and the shadow together.
     */
    fun hideOverlay() {
        _state.value = _state.value.copy(
            overlayModel = MainScreenOverlayModel(),
            setRangeCallback = null
        )
    }

    /**
     * Either id may be null; all three values are replaced together, so a null argument clears any
     * earlier id.
     */
    fun setAdditionalInfo(accountId: String?, counterId: String?, type: AdditionalInfoType) {
        _state.value = _state.value.copy(
            additionalInfoType = type,
            additionalAccountId = accountId,
            additionalCounterId = counterId
        )
    }

}
