/*
 * Loads the private section's startup data through a fixed chain of remote calls: news, accounts,
 * appeal types, client info, then notification counters. Each step starts the next one only after
 * its success payload has been stored in SakhaApplication.applicationData. Each request is a flow
 * collected in viewModelScope, and each chained step maps its Resource to stored data or to an
 * error alert with fetchDataError set. The Compose-observable RootState carries the alert,
 * counters, overlay screen choice and the application data for the UI. The dialog callbacks turn a
 * failed chain into refetchData, which lets the UI call fetchData again.
 */
package ru.vallero.personalarea.presentation.privatesection

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.AccountsUseCase
import ru.vallero.personalarea.domain.usecases.AppealTypesUseCase
import ru.vallero.personalarea.domain.usecases.ClientInfoUseCase
import ru.vallero.personalarea.domain.usecases.NewsUseCase
import ru.vallero.personalarea.domain.usecases.NotificationCounterUseCase
import ru.vallero.personalarea.domain.usecases.ReminderToAddValueUseCase
import ru.vallero.personalarea.domain.usecases.ResetNotificationCounterUseCase
import ru.vallero.personalarea.presentation.PrivateSectionActivity

/**
 * Receives seven use cases through its constructor and keeps all screen state in one MutableState
 * that is exposed read-only through state.
 */
class RootViewModel(
    private val newsUseCase: NewsUseCase,
    private val accountsUseCase: AccountsUseCase,
    private val appealTypesUseCase: AppealTypesUseCase,
    private val clientInfoUseCase: ClientInfoUseCase,
    private val notificationCounterUseCase: NotificationCounterUseCase,
    private val resetNotificationCounterUseCase: ResetNotificationCounterUseCase,
    private val reminderToAddValueUseCase: ReminderToAddValueUseCase
): ViewModel() {
    /**
     * Every update replaces the whole RootState with copy() on the current value. Fields written
     * by another collector in between are kept, and Compose sees a new value on each write.
     */
    private val _state = mutableStateOf(RootState())
    val state: State<RootState> = _state

    // Callback for a regular dialog
    fun onDialogConfirm() {
        // apply binds this to the state as it was before the assignment, so fetchDataError is read
        // from it. Closing an alert after a failed step gives refetchData = true, and closing any
        // other alert gives false.
        _state.value.apply {
            _state.value = this.copy(
                refetchData = fetchDataError,
                alertVM = null
            )
        }
    }

    // Callback for a regular dialog
    fun onDialogDismiss() {
        // Behaves exactly like onDialogConfirm, so dismissing an error dialog asks for a refetch
        // just as confirming it does.
        _state.value.apply {
            _state.value = this.copy(
                refetchData = fetchDataError,
                alertVM = null
            )
        }
    }

    // Initial fetch data request
    fun fetchData() {
        // Clears the retry trigger so the UI does not restart the chain twice. fetchDataError is
        // not reset here and stays true until getCounters succeeds.
        _state.value = _state.value.copy(refetchData = false)
        // The chain is started only through news. Each later step is started only from the success
        // branch of the step before it.
        getNews()
    }

    // Get news section from remote
    private fun getNews() {
        // The result is handled on three levels: the Resource type, then whether data is present,
        // then whether the body holds success or error. Every call to fetchData launches a new
        // collector in viewModelScope.
        newsUseCase(null, null).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // The order is success first, then error, then an unknown error when both are
                    // null. A null data falls through to the lambda below.
                    result.data?.let { data ->
                        data.success?.let {
                            // A null news list is stored as null rather than an empty list. The
                            // stored value later reaches the UI through the applicationDataModel
                            // snapshot taken in getCounters.
                            SakhaApplication.applicationData.news = it.news?.map { item -> item.model }?.toMutableList()
                            // This call is the block's last expression and returns Unit, which is
                            // non-null. The elvis branches after this block therefore never run on
                            // success.
                            getAccounts()
                        } ?: data.error?.let { error ->
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    message = error.errorMessage,
                                ),
                                fetchDataError = true
                            )
                        } ?: run {
                            // Reached when the body has neither success nor error, so a fixed
                            // string resource is shown instead of a server message.
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error,
                                ),
                                fetchDataError = true
                            )
                        }
                    } ?: {
                        // The lambda is built and invoked at once, which works like run. It is
                        // reached only when result.data is null.
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error,
                            ),
                            fetchDataError = true
                        )
                    }.invoke()
                }
                is Resource.Loading -> {

                }
                is Resource.Error -> {
                    // A Resource.Error shows its own message text rather than a string resource.
                    // It also marks the chain as failed so that closing the dialog triggers a
                    // refetch.
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = result.message,
                        ),
                        fetchDataError = true
                    )
                }
            }
        }.launchIn(viewModelScope) // Start collecting
    }

    // Get accounts from remote
    private fun getAccounts() {
        // Second link of the chain. It is handled in the same three levels as news and is reached
        // only after news succeeded.
        accountsUseCase().onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.let { data ->
                        data.success?.let {
                            // The flag passed to toModel is the same for every item. With one
                            // account the flag is true; with three accounts all three get false.
                            SakhaApplication.applicationData.accounts  =
                                // A single account is marked as such
                                it.accounts?.map { item ->
                                    item.toModel(it.accounts.size == 1)
                                }?.toMutableList()

                            // Appeal types are requested only after accounts have been stored. A
                            // failure here leaves accounts already replaced in applicationData.
                            getAppealTypes()
                        } ?: data.error?.let { error ->
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    message = error.errorMessage,
                                ),
                                fetchDataError = true
                            )
                        } ?: run {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error,
                                ),
                                fetchDataError = true
                            )
                        }
                    } ?: {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error,
                            ),
                            fetchDataError = true
                        )
                    }.invoke()
                }
                is Resource.Loading -> {

                }
                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = result.message,
                        ),
                        fetchDataError = true
                    )
                }
            }
        }.launchIn(viewModelScope) // Start collecting
    }

    // Get appeal types from remote
    private fun getAppealTypes() {
        // Third link of the chain, started only from a successful accounts response.
        appealTypesUseCase().onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.let { data ->
                        data.success?.let {
                            // A null appealType list is stored as null. Items are mapped through
                            // their model property.
                            SakhaApplication.applicationData.appealTypes = it.appealType?.map { item -> item.model }?.toMutableList()

                            // Client info is requested next, only after appeal types have been
                            // stored.
                            getClientInfo()
                        } ?: data.error?.let { error ->
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    message = error.errorMessage,
                                ),
                                fetchDataError = true
                            )
                        } ?: run {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error,
                                ),
                                fetchDataError = true
                            )
                        }
                    } ?: {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error,
                            ),
                            fetchDataError = true
                        )
                    }.invoke()
                }
                is Resource.Loading -> {

                }
                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = result.message,
                        ),
                        fetchDataError = true
                    )
                }
            }
        }.launchIn(viewModelScope) // Start collecting
    }

    // Get client info from remote
    private fun getClientInfo() {
        // Fourth link of the chain, started only from a successful appeal types response.
        clientInfoUseCase().onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.let { data ->
                        data.success?.let {
                            // Client info goes through setClientInfo rather than a plain field
                            // assignment like the earlier steps.
                            SakhaApplication.applicationData.setClientInfo(it.model)

                            // Counters are the last request in the chain and run only after all
                            // four earlier steps succeeded.
                            getCounters()
                        } ?: data.error?.let { error ->
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    message = error.errorMessage,
                                ),
                                fetchDataError = true
                            )
                        } ?: run {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error,
                                ),
                                fetchDataError = true
                            )
                        }
                    } ?: {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error,
                            ),
                            fetchDataError = true
                        )
                    }.invoke()
                }
                is Resource.Loading -> {

                }
                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = result.message,
                        ),
                        fetchDataError = true
                    )
                }
            }
        }.launchIn(viewModelScope) // Start collecting
    }

    // Get counters from remote
    private fun getCounters() {
        // Final link. Its success branch is the only place in this class that sets isDataFetching
        // and fetchDataError to false.
        notificationCounterUseCase().onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.let { data ->
                        data.success?.let {
                            // Missing counts become 0, so claims = null with invoices = 4 gives
                            // counters 0 and 4. applicationDataModel is set from applicationData
                            // here, after all earlier steps have filled it.
                            _state.value = _state.value.copy(
                                isDataFetching = false,
                                fetchDataError = false,
                                claimsCounter = it.claims ?: 0,
                                invoicesCounter = it.invoices ?: 0,
                                applicationDataModel = SakhaApplication.applicationData
                            )
                        } ?: data.error?.let { error ->
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    message = error.errorMessage,
                                ),
                                fetchDataError = true
                            )
                        } ?: run {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error,
                                ),
                                fetchDataError = true
                            )
                        }
                    } ?: {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error,
                            ),
                            fetchDataError = true
                        )
                    }.invoke()
                }
                is Resource.Loading -> {

                }
                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = result.message,
                        ),
                        fetchDataError = true
                    )
                }
            }
        }.launchIn(viewModelScope) // Start collecting
    }

    /**
     * Runs independently of the fetch chain. Errors, loading states and a body without success are
     * all ignored, so the previous counterWaitingDataIds stay in place.
     */
    fun getCountersWaitingValues() {
        reminderToAddValueUseCase().onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.let { data ->
                        data.success?.let {
                            // These ids are what checkCounter looks up.
                            _state.value = _state.value.copy(
                                counterWaitingDataIds = it
                            )
                        }
                    }
                }
                is Resource.Loading -> {

                }
                is Resource.Error -> {

                }
            }
        }.launchIn(viewModelScope) // Start collecting
    }

    /**
     * Zeroes the chosen counters locally before the remote call. The remote result is ignored, so
     * a failed reset still leaves 0 on screen.
     */
    fun resetCounters(isClaims: Boolean, isInvoices: Boolean) {
        // Each flag is applied with its own copy(). Passing true for both flags zeroes both
        // counters.
        if (isClaims) _state.value = _state.value.copy(
            claimsCounter = 0
        )
        if (isInvoices) _state.value = _state.value.copy(
            invoicesCounter = 0
        )

        // Sends 0 for each chosen counter and null for the other. With both flags false it still
        // sends a request with two nulls.
        resetNotificationCounterUseCase(
            invoices = if (isInvoices) 0 else null,
            claims = if (isClaims) 0 else null
        ).onEach { result ->
            when (result) {
                is Resource.Success -> {

                }
                is Resource.Loading -> {

                }
                is Resource.Error -> {

                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Replaces the state with defaults, dropping counters, the alert, the overlay and the stored
     * ids. SakhaApplication.applicationData is not touched.
     */
    fun resetState() {
        _state.value = RootState()
    }

    /**
     * Only clears the flag. This class never sets it back to true; only resetState restores the
     * RootState default.
     */
    fun barsColorSwitched() {
        _state.value = _state.value.copy(
            switchBarsColorAfterFetching = false
        )
    }

    /**
     * Re-reads applicationData so the UI sees changes made to it after the fetch chain finished.
     */
    fun updateApplicationData() {
        _state.value = _state.value.copy(
            applicationDataModel = SakhaApplication.applicationData
        )
    }

    /**
     * Sets the cover screen state for adding a counter. Unlike showAddAppeal, it leaves
     * updateSupport as it is.
     */
    fun showAddCounter() {
        _state.value = _state.value.copy(
            coverScreenState = PrivateSectionActivity.CoverScreens.ADD_COUNTER_SCREEN
        )
    }

    /**
     * Clears updateSupport together with the overlay, so a callback stored by showAddAppeal does
     * not outlive its screen.
     */
    fun hideOverlayScreen() {
        _state.value = _state.value.copy(
            coverScreenState = PrivateSectionActivity.CoverScreens.EMPTY_SCREEN,
            updateSupport = null
        )
    }

    /**
     * The callback is kept in state until hideOverlayScreen clears it.
     */
    fun showAddAppeal(callback: () -> Unit) {
        _state.value = _state.value.copy(
            coverScreenState = PrivateSectionActivity.CoverScreens.NEW_CLAIM_SCREEN,
            updateSupport = callback
        )
    }

    /**
     * A null id gives false, and a null id list also gives false through the elvis. For example,
     * "7" against ["3","7"] gives true, and "7" against null gives false.
     */
    fun checkCounter(id: String?): Boolean {
        return id?.let {
            state.value.counterWaitingDataIds?.contains(it)
        } ?: false
    }
}
