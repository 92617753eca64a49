/*
 * Holds the change-password form as Compose state and updates it from screen events and dialog
 * callbacks. Field edits copy the typed text into an immutable state object. Submit validates all
 * three fields, writes their errors, and only when every check passes sends a Success event
 * through a channel that the screen collects. changePassword is a separate entry point: it reads
 * the current fields, runs the use case, and maps each Resource emission to the loading flag and
 * an alert. Closing the alert clears it, and after a successful change confirming it also sets
 * popBack.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.ChangePasswordUseCase
import ru.vallero.personalarea.domain.usecases.ValidateRepeatPasswordUseCase
import ru.vallero.personalarea.domain.usecases.ValidateRequiredValueUseCase

/**
 * The validators have defaults, but changePasswordUseCase has none, so the caller must always
 * supply it.
 */
class ChangePasswordViewModel(
    private val requiredValueUseCase: ValidateRequiredValueUseCase = ValidateRequiredValueUseCase(),
    private val repeatPasswordUseCase: ValidateRepeatPasswordUseCase = ValidateRepeatPasswordUseCase(),
    private val changePasswordUseCase: ChangePasswordUseCase
) : ViewModel() {

  /**
   * Kept private so that only this class changes the state. Every update assigns a new copy rather
   * than changing fields, so Compose sees a new value and recomposes.
   */
  private val _state = mutableStateOf(ChangePasswordState())
  val state: State<ChangePasswordState> = _state

  /**
   * Also clears isSuccessful and popBack, so a screen reused after a successful change does
   * not leave at once.
   */
  fun resetState() {
    _state.value = ChangePasswordState()
  }

  /**
   * A default Channel has no buffer, so send suspends until a collector takes the event.
   * receiveAsFlow hands each event to one collector only, so it is not replayed to a later
   * collector.
   */
  private val validationEventChannel = Channel<ValidationEvent>()
  val validationEvents = validationEventChannel.receiveAsFlow()

  /**
   * Edits only store text. They do not validate or clear errors, so shown errors stay until the
   * next Submit rewrites them.
   */
  fun onEvent(event: ChangePasswordFormEvent) {
    when (event) {
      is ChangePasswordFormEvent.OldPasswordChanged -> {
        _state.value = _state.value.copy(oldPassword = event.oldPassword)
      }

      is ChangePasswordFormEvent.NewPasswordChanged -> {
        _state.value = _state.value.copy(newPassword = event.newPassword)
      }

      is ChangePasswordFormEvent.RepeatPasswordChanged -> {
        _state.value = _state.value.copy(repeatPassword = event.repeatPassword)
      }

      is ChangePasswordFormEvent.Submit -> {
        submitData()
      }
    }
  }

  private fun submitData() {
    val oldPasswordResult = requiredValueUseCase.execute(_state.value.oldPassword, isPassword = true)
    val newPasswordResult = requiredValueUseCase.execute(_state.value.newPassword, isPassword = true)
    // The new password goes in as password and the repeat field as repeatPassword, so the repeat
    // field gets the mismatch error.
    val repeatPasswordResult = repeatPasswordUseCase.execute(
      password = _state.value.newPassword,
      repeatPassword = _state.value.repeatPassword
    )
    // The flag is computed before the state is written, so a failing submit still updates the
    // error fields before it returns.
    val hasErrors = listOf(oldPasswordResult, newPasswordResult, repeatPasswordResult).any {
      !it.successful
    }

    // All three error fields are written together, so a field that now passes clears its earlier
    // error, and a passing submit clears them all.
    _state.value = _state.value.copy(
      oldPasswordError = oldPasswordResult.errorMessageId,
      newPasswordError = newPasswordResult.errorMessageId,
      repeatPasswordError = repeatPasswordResult.errorMessageId,
    )
    if (hasErrors) {
      return
    }

    // The send is launched in viewModelScope because it suspends until the screen collects it.
    // When any of the three results fails, no event is sent.
    viewModelScope.launch {
      validationEventChannel.send(ValidationEvent.Success)
    }
  }

  /**
   * Stops loading and opens an error alert with literal text. The overload below does the same
   * with a string resource id.
   */
  private fun showError(message: String) {
    _state.value = _state.value.copy(
      isLoading = false,
      alertVM = AlertViewModel(message = message, headerId = R.string.alert_header_error)
    )
  }

  private fun showError(@StringRes messageId: Int) {
    _state.value = _state.value.copy(
      isLoading = false,
      alertVM = AlertViewModel(headerId = R.string.alert_header_error, messageId = messageId)
    )
  }

  sealed class ValidationEvent {
    data object Success : ValidationEvent()
  }

  /**
   * Each toggle flips only its own field's visibility and leaves the other two alone.
   */
  fun switchOldPasswordVisible() {
    _state.value = _state.value.copy(isOldPasswordVisible = !_state.value.isOldPasswordVisible)
  }

  fun switchNewPasswordVisible() {
    _state.value = _state.value.copy(isNewPasswordVisible = !_state.value.isNewPasswordVisible)
  }

  fun switchRepeatPasswordVisible() {
    _state.value = _state.value.copy(isRepeatPasswordVisible = !_state.value.isRepeatPasswordVisible)
  }

  /**
   * No validation happens here, so the fields are sent exactly as they are at call time. Each call
   * starts a new collection in viewModelScope, and that collection is cancelled when the ViewModel
   * is cleared.
   */
  fun changePassword() {
    changePasswordUseCase(
      password = state.value.oldPassword,
      newPassword = state.value.newPassword,
      repeatPassword = state.value.repeatPassword
    ).onEach { result ->
      when (result) {
        is Resource.Success -> {
          // A Success with no data is shown the same way as a payload with neither success nor
          // error: an unknown-error alert.
          if (result.data != null) {
            // A success payload takes priority over error when both are non-null. Only this branch
            // sets isSuccessful, which onDialogConfirm later turns into popBack.
            if (result.data.success != null) {
              _state.value = _state.value.copy(
                isLoading = false,
                alertVM = AlertViewModel(
                  message = "Ваш пароль был успешно изменен!",
                  headerId = R.string.alert_header_success
                ),
                isSuccessful = true
              )
            } else if (result.data.error != null) {
              // The server's errorMessage is shown as the alert text, and isSuccessful stays
              // false.
              _state.value = _state.value.copy(
                isLoading = false,
                alertVM = AlertViewModel(
                  message = result.data.error.errorMessage,
                  headerId = R.string.alert_header_error
                ),
              )
            } else {
              _state.value = _state.value.copy(
                isLoading = false,
                alertVM = AlertViewModel(
                  headerId = R.string.alert_header_error,
                  messageId = R.string.error_unknown_error
                ),
              )
            }
          } else {
            _state.value = _state.value.copy(
              isLoading = false,
              alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = R.string.error_unknown_error
              ),
            )
          }
        }

        is Resource.Loading -> {
          // Loading keeps the current alertVM. Every other branch clears isLoading and replaces
          // the alert.
          _state.value = _state.value.copy(isLoading = true)
        }

        is Resource.Error -> {
          // The Resource's message is passed to the alert as it is.
          _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
              message = result.message,
              headerId = R.string.alert_header_error
            ),
          )
        }
      }
    }.launchIn(viewModelScope)
  }

  /**
   * Confirming the success alert sets popBack. Confirming an error alert leaves it false
   * because isSuccessful is still false.
   */
  fun onDialogConfirm() {
    // Both the alert and popBack are set in one copy, so the screen sees the dialog close and the
    // navigation flag in the same state.
    _state.value = _state.value.copy(
      alertVM = null,
      popBack = _state.value.isSuccessful
    )
  }

  /**
   * Dismissing never sets popBack, even after a successful change.
   */
  fun onDialogDismiss() {
    _state.value = _state.value.copy(
      alertVM = null
    )
  }
}
