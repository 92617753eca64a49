/*
 * Holds the state of a combined sign-in and sign-up screen: a loading flag, an optional alert,
 * which form is selected, each input's text paired with a nullable Int error, visibility and
 * agreement flags, post-sign-up flags and an optional PDF reader state.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import com.rizzi.bouquet.VerticalPdfReaderState
import ru.vallero.personalarea.data.model.AlertViewModel

/**
 * With every default, the state starts on sign-in with empty fields, null errors, both passwords
 * visible, the agreement unchecked and no PDF state; since all properties are vals, any change
 * needs a new instance, for example via copy.
 */
data class SignInCredentialsState(
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val isSignInSelected: Boolean = true,
    val createPin: Boolean = false,
    // For login
    val phone: String = "",
    val phoneError: Int? = null,
    val password: String = "",
    val passwordError: Int? = null,
    val isPasswordVisible: Boolean = true,
    // New password visibility state
    val isNewPasswordVisible: Boolean = true,
    // For sign up
    val firstName: String = "",
    val firstNameError: Int? = null,
    val surName: String = "",
    val surNameError: Int? = null,
    val lastName: String = "",
    val lastNameError: Int? = null,
    val email: String = "",
    val emailError: Int? = null,
    val newPhone: String = "",
    val newPhoneError: Int? = null,
    val newPassword: String = "",
    val newPasswordError: Int? = null,
    val isAgreementAgreed: Boolean = false,
    val isAgreementAgreedError: Int? = null,
    val isSignUpSuccess: Boolean = false,
    val showSmsValidation: Boolean = false,
    val pdfState: VerticalPdfReaderState? = null
)
