/*
 * Runs the SMS confirmation step of sign-up. initialize stores the operation id, the sign-up data
 * and the validation type. generateSms sends the sign-up request, whose success yields a new
 * operation id, and checkSms submits the entered code against that id. Every result is written
 * into one Compose state object by copying it with new loading, alert and flag values. The dialog
 * callbacks turn pending flags (isSuccessful, isAskingClose) into the flags the screen acts on
 * (isReadyToClose, needToExit). initialize must run first, or the requests are skipped.
 */
package ru.vallero.personalarea.presentation.smsvalidation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.enums.SmsValidationType
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.rdo.SignUpRdo
import ru.vallero.personalarea.domain.usecases.SignUpSmsValidationUseCase
import ru.vallero.personalarea.domain.usecases.SignUpUseCase

class SmsValidationViewModel(private val signUpUseCase: SignUpUseCase, private val signUpSmsValidationUseCase: SignUpSmsValidationUseCase): ViewModel() {
    /**
     * The state is changed only by replacing it with a copy. Compose therefore sees a new value on
     * each change, and the public property below exposes it read-only.
     */
    private val _state = mutableStateOf(SmsValidationState())
    val state: State<SmsValidationState> = _state

    /**
     * initialize sets this, and a successful sign-up response overwrites it. While it is null,
     * checkSms sends nothing.
     */
    private var operationId: String? = null

    /**
     * Supplies every field of the sign-up request. If it is null, generateSms does nothing.
     */
    private var signUpRdo: SignUpRdo? = null

    /**
     * Selects the branch in generateSms and checkSms, which both do nothing unless it is SIGNUP.
     * successAlertVM also reads its successMessage.
     */
    private var validationType: SmsValidationType? = null

    // Closing the alert turns a pending success or close request into its confirmed flag
    fun onDialogConfirm() {
        // Both flags are read before the copy because the copy clears them. For example, after a
        // success alert, isSuccessful true becomes isReadyToClose true, and isSuccessful goes back
        // to false.
        val successful = _state.value.isSuccessful
        val askingClose = _state.value.isAskingClose
        _state.value = _state.value.copy(alertViewModel = null, isSuccessful = false, isReadyToClose = successful, isAskingClose = false, needToExit = askingClose)
    }

    fun onDialogDismiss() {
        val successful = _state.value.isSuccessful
        // Dismissing still confirms a pending success, but it never confirms a close request. Only
        // onDialogConfirm can set needToExit.
        _state.value = _state.value.copy(alertViewModel = null, isSuccessful = false, isReadyToClose = successful, isAskingClose = false, needToExit = false)
    }

    fun showNewSmsButton() {
        // resetState is the only method here that lowers this flag again.
        _state.value = _state.value.copy(isNewSmsAvailable = true)
    }

    fun resetState() {
        // Clears the alert and every transient flag. operationId, signUpRdo and validationType are
        // kept, so checkSms can still use an id obtained earlier.
        _state.value = _state.value.copy(isLoading = false, alertViewModel = null, isSuccessful = false, isNewSmsAvailable = false, isReadyToClose = false, isAskingClose = false, needToExit = false)
    }

    /**
     * Only stores the values and starts no request; generateSms must be called afterwards. A null
     * operationId leaves checkSms inert until generateSms supplies one.
     */
    fun initialize(operationId: String?, signUpRdo: SignUpRdo?, validationType: SmsValidationType) {
        this.operationId = operationId
        this.validationType = validationType

        this.signUpRdo = signUpRdo
    }

    fun generateSms() {
        // A null type or any type other than SIGNUP makes this call do nothing.
        when (validationType) {
            SmsValidationType.SIGNUP -> generateSignUpSms()
            else -> {}
        }
    }

    fun checkSms(code: String, errorHandler: () -> Unit) {
        when (validationType) {
            SmsValidationType.SIGNUP -> checkSignUpSms(code, errorHandler)
            else -> {}
        }
    }

    /**
     * Takes a string resource id, while the overload below takes literal text. Both also clear
     * isLoading.
     */
    private fun errorAlertVM(id: Int) {
        _state.value = _state.value.copy(isLoading = false, alertViewModel = AlertViewModel(headerId = R.string.alert_header_error, messageId = id))
    }

    private fun errorAlertVM(message: String) {
        _state.value = _state.value.copy(isLoading = false, alertViewModel = AlertViewModel(headerId = R.string.alert_header_error, message = message))
    }

    private fun generateSignUpSms() {
        // Each call starts a new collection in viewModelScope, so repeated calls can overlap.
        // Collection is cancelled when the ViewModel is cleared.
        signUpRdo?.let { rdo ->
            signUpUseCase(rdo.lastName, rdo.firstName, rdo.secondName, rdo.phone, rdo.email, rdo.password).onEach { res ->
                when (res) {
                    is Resource.Success -> {
                        // The fallbacks are checked in order. A success stores the new operation
                        // id. Otherwise the response's error text is shown, then the unknown-error
                        // resource if that is missing too. Missing data also gives the
                        // unknown-error resource.
                        res.data?.let { response ->
                            response.success?.let { success ->
                                operationId = success.id
                                _state.value = _state.value.copy(isLoading = false)
                            } ?: run {
                                response.error?.let { e ->
                                    _state.value = _state.value.copy(isLoading = false, alertViewModel = AlertViewModel(headerId = R.string.alert_header_error, message = e.errorMessage))
                                } ?: run {
                                    _state.value = _state.value.copy(alertViewModel = AlertViewModel(headerId = R.string.alert_header_error, messageId = R.string.error_unknown_error), isLoading = false)
                                }
                            }
                        } ?: run {
                            _state.value = _state.value.copy(alertViewModel = AlertViewModel(headerId = R.string.alert_header_error, messageId = R.string.error_unknown_error), isLoading = false)
                        }
                    }
                    is Resource.Loading -> {
                        // Loading only raises isLoading; every other branch lowers it again.
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Error -> {
                        _state.value = _state.value.copy(
                            alertViewModel = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                message = res.message
                            ), isLoading = false
                        )
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    private fun checkSignUpSms(code: String, errorHandler: () -> Unit) {
        // With no operation id, no request is sent and errorHandler is not called.
        operationId?.let {
            // Like the sign-up request, this collection runs in viewModelScope and ends when the
            // ViewModel is cleared.
            signUpSmsValidationUseCase(it, code).onEach { res ->
                when (res) {
                    is Resource.Success -> {
                        // Only a success value of exactly true leads to the success alert. False,
                        // a missing success with or without an error, and missing data each call
                        // errorHandler and then show an error alert.
                        res.data?.let { response ->
                            response.success?.let { success ->
                                if (success == true) successAlertVM() else {
                                    // errorHandler runs before the alert is placed into state.
                                    // This happens on every failure path and never on Loading or
                                    // on success.
                                    errorHandler()
                                    // The message for a rejected code is fixed text, not text
                                    // taken from the response.
                                    _state.value = _state.value.copy(alertViewModel = AlertViewModel(headerId = R.string.alert_header_error, message = "\u0412\u044b \u0432\u0432\u0435\u043b\u0438 \u043d\u0435\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043d\u044b\u0439 \u0441\u043c\u0441 \u043a\u043e\u0434"), isLoading = false)
                                }
                            } ?: run {
                                errorHandler()
                                response.error?.let { e ->
                                    _state.value = _state.value.copy(alertViewModel = AlertViewModel(headerId = R.string.alert_header_error, message = e.errorMessage), isLoading = false)
                                } ?: run {
                                    _state.value = _state.value.copy(alertViewModel = AlertViewModel(headerId = R.string.alert_header_error, messageId = R.string.error_unknown_error), isLoading = false)
                                }
                            }
                        } ?: run {
                            errorHandler()
                            _state.value = _state.value.copy(alertViewModel = AlertViewModel(headerId = R.string.alert_header_error, messageId = R.string.error_unknown_error), isLoading = false)
                        }
                    }
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Error -> {
                        // A transport-level failure also calls errorHandler, so every way this
                        // request can fail reaches the caller's handler.
                        errorHandler()
                        _state.value = _state.value.copy(
                            alertViewModel = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                message = res.message
                            ), isLoading = false
                        )
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * A success alert also raises isSuccessful, which is cleared when the dialog closes and
     * carried into isReadyToClose. An unset validationType gives an empty message.
     */
    private fun successAlertVM() {
        _state.value = _state.value.copy(
            alertViewModel = AlertViewModel(headerId = R.string.alert_header_success, message = validationType?.successMessage ?: ""),
            isLoading = false,
            isSuccessful = true
        )
    }

    fun showCloseAlert() {
        // isAskingClose is raised together with the alert, so the next onDialogConfirm turns it
        // into needToExit. The positive button is labelled "no" and the negative one "yes".
        _state.value = _state.value.copy(
            alertViewModel = AlertViewModel(
                headerId = R.string.alert_header_attention,
                messageId = R.string.alert_attention_message,
                isCancellable = true,
                yesId = R.string.button_title_no,
                noId = R.string.button_title_yes
            ), isAskingClose = true)
    }
}
