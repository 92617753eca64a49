/*
 * Holds the sign-in and sign-up form in one Compose state object and updates it from UI events.
 * Field edits are copied into the state. Submit events only validate the fields through
 * ValidateRequiredValueUseCase and, if every check passes, emit a ValidationEvent. The actual
 * network calls are signIn and signUp, which collect the use-case flows in viewModelScope and turn
 * each Resource into loading, alert, PIN-creation or SMS-validation flags. Results are also
 * written to SakhaApplication: the hash after sign-in, and the entered data plus the returned id
 * after sign-up.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPdfReaderState

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.rdo.SignUpRdo
import ru.vallero.personalarea.domain.usecases.SignInUseCase
import ru.vallero.personalarea.domain.usecases.SignUpUseCase
import ru.vallero.personalarea.domain.usecases.ValidateRequiredValueUseCase

/**
 * The validator has a default instance, so callers only need to supply the two network use cases.
 */
class SignInCredentialsViewModel(
    private val signInUseCase: SignInUseCase,
    private val signUpUseCase: SignUpUseCase,
    private val validateRequiredValueUseCase: ValidateRequiredValueUseCase = ValidateRequiredValueUseCase()
) : ViewModel() {

    /**
     * All screen data lives in one immutable state value, and every change replaces it with a
     * copy. Observers of the read-only state therefore see each update as a single new value.
     */
    private val _state = mutableStateOf(SignInCredentialsState())
    val state: State<SignInCredentialsState> = _state

    /**
     * A plain Channel() is a rendezvous channel, and receiveAsFlow hands each event to exactly one
     * collector. A success event is therefore consumed once rather than replayed to a new
     * collector, as a state flag would be.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    /**
     * Closes the alert and clears the listed field errors. showSmsValidation is taken from
     * isSignUpSuccess, so confirming the alert after a successful sign-up reopens SMS validation,
     * while after sign-in it sets the flag to false.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(
            alertVM = null,
            phoneError = null,
            passwordError = null,
            firstNameError = null,
            surNameError = null,
            lastNameError = null,
            emailError = null,
            newPhoneError = null,
            newPasswordError = null,
            showSmsValidation = state.value.isSignUpSuccess
        )
    }

    /**
     * Same clearing as onDialogConfirm, except showSmsValidation is left as it is.
     */
    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            alertVM = null,
            phoneError = null,
            passwordError = null,
            firstNameError = null,
            surNameError = null,
            lastNameError = null,
            emailError = null,
            newPhoneError = null,
            newPasswordError = null
        )
    }

    /**
     * Routes every form event. Text and checkbox events only copy the value into the state, and
     * the two submit events run validation.
     */
    fun onEvent(event: SignInCredentialsFormEvent) {
        when (event) {
            is SignInCredentialsFormEvent.PhoneChanged -> {
                // Input is accepted only while it fits the digit slots of the phone mask
                if (event.phone.length <= Constants.phoneMask.count { it == '#' }) {
                    // The length check runs on the raw input before non-digits are removed. For
                    // example, with a mask of ten '#' slots, an eleven-character string is dropped
                    // and the old phone stays, even if some of those characters are not digits.
                    _state.value = _state.value.copy(phone = event.phone.filter { it.isDigit() })
                }
            }

            is SignInCredentialsFormEvent.PasswordChanged -> {
                _state.value = _state.value.copy(password = event.password)
            }

            is SignInCredentialsFormEvent.SignInSubmit -> {
                signInSubmit()
            }

            is SignInCredentialsFormEvent.LastNameChanged -> {
                _state.value = _state.value.copy(
                    lastName = event.lastName
                )
            }

            is SignInCredentialsFormEvent.FirstNameChanged -> {
                _state.value = _state.value.copy(
                    firstName = event.firstName
                )
            }

            is SignInCredentialsFormEvent.SurNameChanged -> {
                _state.value = _state.value.copy(
                    surName = event.surName
                )
            }

            is SignInCredentialsFormEvent.EmailChanged -> {
                _state.value = _state.value.copy(
                    email = event.email
                )
            }

            is SignInCredentialsFormEvent.NewPhoneChanged -> {
                // Same mask-slot limit and digit filtering as the sign-in phone, applied to the
                // sign-up phone.
                if (event.phone.length <= Constants.phoneMask.count { it == '#' }) {
                    _state.value = _state.value.copy(newPhone = event.phone.filter { it.isDigit() })
                }
            }

            is SignInCredentialsFormEvent.NewPasswordChanged -> {
                _state.value = _state.value.copy(
                    newPassword = event.password
                )
            }

            is SignInCredentialsFormEvent.AgreementChanged -> {
                _state.value = _state.value.copy(
                    isAgreementAgreed = event.agreed
                )
            }

            is SignInCredentialsFormEvent.SignUpSubmit -> {
                signUpSubmit()
            }
        }
    }

    /**
     * Validates the sign-in phone against the phone mask and checks that the password is present.
     * It writes the error ids into the state and emits SignInSuccess only when both checks pass.
     * It does not call signIn itself.
     */
    private fun signInSubmit() {
        val phoneResult = validateRequiredValueUseCase.execute(
            value = state.value.phone,
            mask = Constants.phoneMask
        )
        val passwordResult = validateRequiredValueUseCase.execute(
            value = state.value.password
        )

        // Both results are computed before the check, so both fields get their error ids in one
        // pass instead of stopping at the first failure.
        val hasError = listOf(
            phoneResult,
            passwordResult
        ).any { !it.successful }

        // The error ids are written whether or not validation failed, so each field's error is
        // replaced by whatever its latest result carries.
        _state.value = _state.value.copy(
            phoneError = phoneResult.errorMessageId,
            passwordError = passwordResult.errorMessageId
        )

        if (hasError) {
            return
        }

        // send on a rendezvous channel suspends until a collector takes the event, so it runs in a
        // coroutine instead of blocking the caller.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.SignInSuccess)
        }
    }

    /**
     * Validates all seven sign-up inputs with the same use case: the three names, the phone
     * against the mask, the email with isEmail = true, the new password, and the Boolean agreement
     * flag. SignUpSuccess is emitted only when all of them pass.
     */
    private fun signUpSubmit() {
        val lastNameResult = validateRequiredValueUseCase.execute(
            value = state.value.lastName
        )
        val firstNameResult = validateRequiredValueUseCase.execute(
            value = state.value.firstName
        )
        val surNameResult = validateRequiredValueUseCase.execute(
            value = state.value.surName
        )
        val newPhoneResult = validateRequiredValueUseCase.execute(
            value = state.value.newPhone,
            mask = Constants.phoneMask
        )
        val emailResult = validateRequiredValueUseCase.execute(
            value = state.value.email,
            isEmail = true
        )
        val newPasswordResult = validateRequiredValueUseCase.execute(
            value = state.value.newPassword
        )
        val isAgreementAgreedResult = validateRequiredValueUseCase.execute(
            value = state.value.isAgreementAgreed
        )

        // Every result is already computed before this check, so one submit marks every failing
        // field at once.
        val hasError = listOf(
            lastNameResult,
            firstNameResult,
            surNameResult,
            newPhoneResult,
            emailResult,
            newPasswordResult,
            isAgreementAgreedResult
        ).any { !it.successful }

        // Like sign-in, all seven error ids are written unconditionally, including
        // isAgreementAgreedError.
        _state.value = _state.value.copy(
            lastNameError = lastNameResult.errorMessageId,
            firstNameError = firstNameResult.errorMessageId,
            surNameError = surNameResult.errorMessageId,
            newPhoneError = newPhoneResult.errorMessageId,
            emailError = emailResult.errorMessageId,
            newPasswordError = newPasswordResult.errorMessageId,
            isAgreementAgreedError = isAgreementAgreedResult.errorMessageId
        )

        if (hasError) {
            return
        }

        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.SignUpSuccess)
        }
    }

    /**
     * Starts a new collection of the sign-in flow each time it is called, using the phone and
     * password held in the state at call time. Loading sets isLoading. A Success carrying a
     * success value saves the hash and sets createPin. Every other outcome clears isLoading and
     * shows an error alert.
     */
    fun signIn() {
        signInUseCase(
            state.value.phone,
            state.value.password
        ).onEach { response ->
            when (response) {
                is Resource.Success -> {
                    // If data is null, this let block is skipped and control reaches the generic
                    // unknown-error alert after it.
                    response.data?.let {
                        if (it.success != null) {
                            // The hash is stored before the state changes, so anything that reacts
                            // to createPin already finds it saved.
                            SakhaApplication.saveHash(it.success)

                            _state.value = _state.value.copy(
                                isLoading = false,
                                createPin = true
                            )

                            return@onEach
                        }

                        // A response with no success but an error shows the server's errorMessage
                        // as the alert text.
                        it.error?.let { error ->
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertVM = AlertViewModel(
                                    message = error.errorMessage,
                                    headerId = R.string.alert_header_error
                                )
                            )

                            return@onEach
                        }

                        // Reached when the data has neither success nor error.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error
                            )
                        )

                        return@onEach
                    }

                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            messageId = R.string.error_unknown_error
                        )
                    )

                }

                is Resource.Loading -> {

                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                }

                is Resource.Error -> {
                    // A failed request shows the Resource's own message under the error header.
                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertVM = AlertViewModel(
                            message = response.message,
                            headerId = R.string.alert_header_error
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Works like signIn but sends the six sign-up fields. On success it stores the entered data
     * and the returned id in applicationData, then opens SMS validation.
     */
    fun signUp() {
        signUpUseCase(
            state.value.lastName,
            state.value.firstName,
            state.value.surName,
            state.value.newPhone,
            state.value.email,
            state.value.newPassword
        ).onEach { response ->
            when (response) {
                is Resource.Success -> {
                    response.data?.let {
                        if (it.success != null) {
                            // The record is built from the state as it is when the response
                            // arrives, and the surName field is stored as secondName.
                            SakhaApplication.applicationData.signUpRdo = SignUpRdo(
                                lastName = state.value.lastName,
                                firstName = state.value.firstName,
                                secondName = state.value.surName,
                                phone = state.value.newPhone,
                                email = state.value.email,
                                password = state.value.newPassword,
                            )

                            // The id returned by sign-up is kept alongside the record in
                            // applicationData, next to the entered data.
                            SakhaApplication.applicationData.signUpId = it.success.id

                            // isSignUpSuccess stays true until resetSmsValidation or resetState
                            // clears it, and onDialogConfirm copies it into showSmsValidation.
                            _state.value = _state.value.copy(
                                isLoading = false,
                                isSignUpSuccess = true,
                                showSmsValidation = true
                            )

                            return@onEach
                        }

                        // As in signIn, a server error message becomes the alert text.
                        it.error?.let { error ->
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertVM = AlertViewModel(
                                    message = error.errorMessage,
                                    headerId = R.string.alert_header_error
                                )
                            )

                            return@onEach
                        }

                        _state.value = _state.value.copy(
                            isLoading = false,
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error
                            )
                        )

                        return@onEach
                    }

                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertVM = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            messageId = R.string.error_unknown_error
                        )
                    )
                }

                is Resource.Loading -> {

                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                }

                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertVM = AlertViewModel(
                            message = response.message,
                            headerId = R.string.alert_header_error
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Switches the tab and clears the listed errors but keeps every typed value, so moving between
     * tabs does not lose input.
     */
    fun switchToSignIn() {
        _state.value = _state.value.copy(
            isSignInSelected = true,
            phoneError = null,
            passwordError = null,
            firstNameError = null,
            surNameError = null,
            lastNameError = null,
            emailError = null,
            newPhoneError = null
        )
    }

    /**
     * Mirror of switchToSignIn with the sign-up tab selected.
     */
    fun switchToSignUp() {
        _state.value = _state.value.copy(
            isSignInSelected = false,
            phoneError = null,
            passwordError = null,
            firstNameError = null,
            surNameError = null,
            lastNameError = null,
            emailError = null,
            newPhoneError = null
        )
    }

    /**
     * Flips the visibility flag of the sign-in password. switchNewPasswordVisible does the same
     * for the sign-up password.
     */
    fun switchPasswordVisible() {
        _state.value = _state.value.copy(isPasswordVisible = !_state.value.isPasswordVisible)
    }

    fun switchNewPasswordVisible() {
        _state.value = _state.value.copy(isNewPasswordVisible = !_state.value.isNewPasswordVisible)
    }

    /**
     * Replaces the whole state with a fresh default, which drops all inputs, errors, alerts and
     * flags at once.
     */
    fun resetState() {
        _state.value = SignInCredentialsState()
    }

    /**
     * Leaves the SMS step by selecting the sign-in tab and clearing both sign-up success flags.
     * The typed values are kept.
     */
    fun resetSmsValidation() {
        _state.value = _state.value.copy(
            isSignInSelected = true,
            isSignUpSuccess = false,
            showSmsValidation = false
        )
    }

    /**
     * Setting pdfState back to null removes the reader state that showTermsOfUse created.
     */
    fun resetPdfState() {
        _state.value = _state.value.copy(pdfState = null)
    }

    /**
     * Each call builds a new reader state for the remote terms-of-use document with zoom enabled,
     * replacing any previous one.
     */
    fun showTermsOfUse() {
        _state.value = _state.value.copy(
            pdfState = VerticalPdfReaderState(
                resource = ResourceType.Remote(
                    url = Constants.termsOfUseUrl
                ),
                isZoomEnable = true
            )
        )
    }

    /**
     * Events sent through validationEventChannel after a submit passes validation. Each one is an
     * object, so it carries no data.
     */
    sealed class ValidationEvent {
        data object SignInSuccess : ValidationEvent()
        data object SignUpSuccess : ValidationEvent()
    }
}
