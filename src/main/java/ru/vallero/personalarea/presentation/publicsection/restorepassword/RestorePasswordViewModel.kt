/*
 * Runs a password-restore form with a single phone field, kept in a Compose state object that the
 * UI reads. Phone edits arrive through onEvent and are stored as digits only. Submit validates the
 * phone against the mask and, if it passes, sends a Success event on a channel exposed as a flow.
 * restorePassword is a separate entry point: it collects the use case flow and turns loading,
 * error and success results into state, including an alert. The dialog callbacks clear that alert,
 * and confirming after a successful restore also marks the screen ready to close.
 */
package ru.vallero.personalarea.presentation.publicsection.restorepassword

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.RestorePasswordUseCase
import ru.vallero.personalarea.domain.usecases.ValidateRequiredValueUseCase

class RestorePasswordViewModel(
    private val restorePasswordUseCase: RestorePasswordUseCase,
    private val validateRequiredValueUseCase: ValidateRequiredValueUseCase = ValidateRequiredValueUseCase()
) : ViewModel() {

    private val _state = mutableStateOf(RestorePasswordState())
    val state: State<RestorePasswordState> = _state

    /**
     * Created with no capacity argument, so it is a rendezvous channel: send suspends until a
     * collector takes the event, and receiveAsFlow hands each event to only one collector.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    fun onDialogConfirm() {
        val currentState = _state.value
        // Unlike onDialogDismiss, confirming a success alert also makes the screen ready to close.
        _state.value = currentState.copy(alertVM = null, isReadyToClose = currentState.restoredSuccessful)
    }

    fun onDialogDismiss() {
        val currentState = _state.value
        _state.value = currentState.copy(alertVM = null)
    }

    fun onEvent(event: RestorePasswordFormEvent) {
        when(event) {
            is RestorePasswordFormEvent.PhoneChanged -> {
                // The input may not be longer than the number of digit placeholders in the mask
                val maxDigits = Constants.phoneMask.count { it == '#' }

                // The length check applies to the raw input before non-digits are filtered out. If
                // the mask had ten '#' placeholders, an eleven-character input would be ignored
                // entirely and the stored phone would stay as it was.
                if (event.phone.length <= maxDigits) {
                    val digits = event.phone.filter { it.isDigit() }
                    _state.value = state.value.copy(phone = digits)
                }
            }
            is RestorePasswordFormEvent.Submit -> {
                submitData()
            }
        }
    }

    private fun submitData() {
        val phoneResult = validateRequiredValueUseCase.execute(state.value.phone, Constants.phoneMask)
        val validationResultList = listOf(phoneResult)

        // The error id is written on every submit, so it always reflects the latest validation
        // result.
        _state.value = state.value.copy(phoneError = phoneResult.errorMessageId)

        // With one result in the list, this is simply that result's flag. More validations can be
        // added to the list without changing this check.
        val successful = validationResultList.all {
            it.successful
        }
        if (!successful) return

        // A coroutine is needed because send suspends until the event is received.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    fun restorePassword() {
        // Each call starts a new collection in viewModelScope, and that collection is cancelled
        // when the ViewModel is cleared. Repeated calls run side by side and all write to the same
        // state.
        restorePasswordUseCase(
            phone = state.value.phone
        ).onEach {
            when (it) {
                is Resource.Error -> {
                    val currentState = _state.value
                    _state.value = currentState.copy(
                        alertVM = AlertViewModel(message = it.message, headerId = R.string.alert_header_error),
                        isLoading = false
                    )
                }

                is Resource.Loading -> {
                    val currentState = _state.value
                    _state.value = currentState.copy(isLoading = true)
                }

                is Resource.Success -> {
                    val response = it.data
                    // A non-null success field takes priority over error. If both are null, or the
                    // data itself is null, the unknown-error alert is shown.
                    if (response?.success != null) {
                        val currentState = _state.value
                        _state.value = currentState.copy(
                            alertVM = AlertViewModel(messageId = R.string.success_password_was_restored, headerId = R.string.alert_header_success),
                            isLoading = false,
                            restoredSuccessful = true
                        )
                    } else if (response?.error != null) {
                        val error = response.error
                        val currentState = _state.value
                        _state.value = currentState.copy(
                            alertVM = AlertViewModel(message = error.errorMessage, headerId = R.string.alert_header_error),
                            isLoading = false
                        )
                    } else {
                        val currentState = _state.value
                        _state.value = currentState.copy(
                            alertVM = AlertViewModel(messageId = R.string.error_unknown_error, headerId = R.string.alert_header_error),
                            isLoading = false
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The close button is unavailable while a request is loading or while an alert is showing.
     */
    fun isCloseButtonAvailable(): Boolean {
        val currentState = _state.value
        if (currentState.isLoading) {
            return false
        }
        return currentState.alertVM == null
    }

    /**
     * This replaces the whole state, so isReadyToClose and restoredSuccessful also go back to
     * their defaults.
     */
    fun resetState() {
        _state.value = RestorePasswordState()
    }

    sealed class ValidationEvent {
        data object Success : ValidationEvent()
    }
}
