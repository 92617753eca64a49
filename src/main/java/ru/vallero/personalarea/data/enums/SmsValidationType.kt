/*
 * Describes SMS validation flows, with SIGNUP as the only one, giving the navigation bar title and
 * the message shown after a successful check.
 */
package ru.vallero.personalarea.data.enums

enum class SmsValidationType {
    SIGNUP;

    // Title for navigation bar
    val navigationBarTitle: String get() = when (this) {
        SIGNUP -> "Регистрация"
    }

    // Successful validation message
    val successMessage: String get() = when (this) {
        SIGNUP -> "Вы успешно прошли регистрацию! Теперь вы можете войти в личный кабинет используя свой логин и пароль."
    }
}
