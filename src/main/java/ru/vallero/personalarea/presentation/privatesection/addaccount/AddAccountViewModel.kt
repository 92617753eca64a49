/*
 * Holds the state of an add-account form and runs its flow: check the fields, send the add
 * request, then reload the account list. onEvent stores field text or calls submitData. submitData
 * writes error ids for both fields and, if both pass, sends a Success event on a channel.
 * addAccount is a separate public call. It collects the add use case's flow in viewModelScope and,
 * on success, moves on to getAccounts. getAccounts stores the reloaded list in
 * SakhaApplication.applicationData and shows a success alert. onDialogConfirm turns that success
 * into isReadyToClose.
 */
package ru.vallero.personalarea.presentation.privatesection.addaccount

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.AccountsUseCase
import ru.vallero.personalarea.domain.usecases.AddAccountUseCase
import ru.vallero.personalarea.domain.usecases.ValidateRequiredValueUseCase

/**
 * Only the validator has a default instance; the add and list use cases must be passed in.
 */
class AddAccountViewModel(
    private val validateRequiredValueUseCase: ValidateRequiredValueUseCase = ValidateRequiredValueUseCase(),
    private val addAccountUseCase: AddAccountUseCase,
    private val accountsUseCase: AccountsUseCase,
) : ViewModel() {

    /**
     * Each update assigns a new immutable copy of the state, so Compose readers see a change on
     * every copy call; outside code only gets the read-only State below.
     */
    private val _state = mutableStateOf(AddAccountState())
    val state: State<AddAccountState> = _state

    /**
     * Channel() with no arguments has no buffer, so a send waits until a collector receives it;
     * receiveAsFlow gives each event to one collector only.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents: Flow<ValidationEvent> = validationEventChannel.receiveAsFlow()

    fun onDialogConfirm() {
        // Confirming sets isReadyToClose from successful, so it becomes true only after the account
        // was added and the list reloaded; dismissing never sets it.
        _state.value = _state.value.copy(alertVM = null, isReadyToClose = _state.value.successful)
    }

    /**
     * Dismissing only hides the alert; isReadyToClose keeps its old value.
     */
    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null)
    }

    /**
     * Field changes store only the raw text; errors from an earlier submit stay until the next
     * Submit works them out again.
     */
    fun onEvent(event: AddAccountFormEvent) {
        when (event) {
            is AddAccountFormEvent.AccountChanged -> {
                _state.value = _state.value.copy(
                    account = event.account
                )
            }

            is AddAccountFormEvent.DataChanged -> {
                _state.value = _state.value.copy(
                    data = event.data
                )
            }

            is AddAccountFormEvent.Submit -> {
                submitData()
            }
        }
    }

    private fun submitData() {
        // Both fields are validated even when the first one fails, so both error messages can show
        // at once.
        val accountResult = validateRequiredValueUseCase.execute(
            state.value.account
        )
        val dataResult = validateRequiredValueUseCase.execute(
            state.value.data
        )

        val hasError = listOf(
            accountResult,
            dataResult
        ).any {
            !it.successful
        }

        // The error ids are written before the early return, so after each submit every field
        // shows the result of this check only.
        _state.value = _state.value.copy(
            accountError = accountResult.errorMessageId,
            dataError = dataResult.errorMessageId,
        )

        if (hasError) {
            return
        }

        // send can suspend on the unbuffered channel, so it runs in a coroutine on viewModelScope
        // instead of on the caller's thread.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    /**
     * Example: account "12345" is sent as accountCode 12345L, with data as personalCode; "12a"
     * gives null and goes to the final run branch. Each call starts a new flow collection, so
     * repeated calls run side by side.
     */
    fun addAccount() {
        // A non-numeric account value (including an empty one) fails toLongOrNull, so no request
        // is sent and the account field shows a check-the-field error instead.
        state.value.account.toLongOrNull()?.let { it ->
            addAccountUseCase(
                accountCode = it,
                personalCode = state.value.data
            ).onEach { resource ->
                when (resource) {
                    is Resource.Success -> {
                        (resource.data)?.let {
                            // When both success and error are set, success wins. This branch
                            // leaves isLoading true, so the form stays busy while getAccounts
                            // reloads the list.
                            when {
                                it.success != null -> {
                                    getAccounts()
                                }

                                it.error != null -> {
                                    _state.value = _state.value.copy(
                                        alertVM = AlertViewModel(
                                            headerId = R.string.alert_header_error,
                                            message = it.error.errorMessage
                                        ),
                                        isLoading = false
                                    )
                                }

                                else -> {
                                    _state.value = _state.value.copy(
                                        alertVM = AlertViewModel(
                                            headerId = R.string.alert_header_error,
                                            messageId = R.string.error_unknown_error
                                        ),
                                        isLoading = false
                                    )
                                }
                            }
                        } ?: kotlin.run {
                            // A Success with null data gets the same unknown-error alert as a body
                            // with neither field set.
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
                        // isCloseButtonAvailable reads this flag, so closing is blocked while the
                        // request runs.
                        _state.value = _state.value.copy(isLoading = true)
                    }

                    is Resource.Error -> {
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                message = resource.message
                            ),
                            isLoading = false
                        )

                    }
                }
            }
                .launchIn(viewModelScope)
        } ?: run { _state.value = _state.value.copy(accountError = R.string.error_common_required_value_check_field) }
    }

    /**
     * Loading is ignored here because isLoading is still true from addAccount's success branch.
     */
    private fun getAccounts() {
        accountsUseCase().onEach { resource ->
            when (resource) {
                is Resource.Success -> {
                    (resource.data)?.let {
                        when {
                            it.success != null -> {

                                // toModel gets true only when the list has exactly one account.
                                // For example, one account gives toModel(true), and three accounts
                                // give false for each. A null list is stored as null.
                                SakhaApplication.applicationData.accounts =
                                    it.success.accounts?.map { account ->
                                        account.toModel(it.success.accounts.size == 1)
                                    }?.toMutableList()

                                // This is the only place that sets successful to true, so
                                // isReadyToClose can become true only after the account is added
                                // and the list reloaded.
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_success,
                                        message = "Лицевой счет был добавлен!"
                                    ),
                                    isLoading = false,
                                    successful = true
                                )

                            }

                            // As in addAccount, these error branches clear isLoading.
                            it.error != null -> {
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        message = it.error.errorMessage
                                    ),
                                    isLoading = false
                                )
                            }

                            else -> {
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

                is Resource.Loading -> {}
                is Resource.Error -> {
                    // successful stays false here, so confirming this alert leaves isReadyToClose
                    // false and the form stays open.
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            message = resource.message
                        ),
                        isLoading = false
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The single Success object only tells the collector that both fields passed validation.
     */
    sealed class ValidationEvent {
        data object Success : ValidationEvent()
    }

    /**
     * Closing is allowed only when nothing is loading and no alert is shown. For example,
     * isLoading true returns false whatever the alert is.
     */
    fun isCloseButtonAvailable(): Boolean {
        return if (state.value.isLoading) {
            false
        } else {
            state.value.alertVM == null
        }
    }

    fun resetState() {
        // Replaces the whole state with defaults, clearing fields, errors, alert and the isReadyToClose
        // flag.
        _state.value = AddAccountState()
    }

}
