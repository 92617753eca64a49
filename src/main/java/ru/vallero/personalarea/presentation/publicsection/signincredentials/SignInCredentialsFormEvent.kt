/*
 * Models each input a credentials form can emit: every field edit is a data class carrying that
 * field's new value, while the two submit actions carry nothing. Because the class is sealed, a
 * when over these events can be exhaustive.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

sealed class SignInCredentialsFormEvent {

    data class PhoneChanged(
        val phone: String
    ) : SignInCredentialsFormEvent()

    data class PasswordChanged(
        val password: String
    ) : SignInCredentialsFormEvent()

    /**
     * Kept separate from PhoneChanged so a handler can tell these two phone fields apart.
     */
    data class NewPhoneChanged(
        val phone: String
    ) : SignInCredentialsFormEvent()

    data class EmailChanged(
        val email: String
    ) : SignInCredentialsFormEvent()

    data class NewPasswordChanged(
        val password: String
    ) : SignInCredentialsFormEvent()

    data class LastNameChanged(
        val lastName: String
    ) : SignInCredentialsFormEvent()

    data class FirstNameChanged(
        val firstName: String
    ) : SignInCredentialsFormEvent()

    data class SurNameChanged(
        val surName: String
    ) : SignInCredentialsFormEvent()

    data class AgreementChanged(
        val agreed: Boolean
    ) : SignInCredentialsFormEvent()

    /**
     * Each data object is a single instance with a readable toString.
     */
    data object SignInSubmit : SignInCredentialsFormEvent()

    data object SignUpSubmit : SignInCredentialsFormEvent()

}
