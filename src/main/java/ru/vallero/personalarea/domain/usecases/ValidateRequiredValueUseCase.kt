/*
 * Checks one form value for presence and, for strings, for format. It returns a ValidationResult
 * whose second argument is the string resource to show on failure. The overload is chosen by the
 * argument's static type: a String goes to the mask, password and email checks, and other types
 * get only a null check.
 */
package ru.vallero.personalarea.domain.usecases

import android.util.Patterns
import ru.vallero.personalarea.R
import ru.vallero.personalarea.data.model.ValidationResult

class ValidateRequiredValueUseCase {
    fun execute(
        value: String?,
        mask: String? = null,
        isEmail: Boolean = false,
        isPassword: Boolean = false
    ): ValidationResult {
        // Checks run in this order and the first failure wins, so a blank password reports the
        // common required message rather than the password one.
        return if (value == null) {
            ValidationResult(false, R.string.error_common_required_value_common)
        } else if (value.isBlank()) {
            ValidationResult(false, R.string.error_common_required_value_common)
        } else if (mask != null && value.length < mask.count { it == '#' }) {
            ValidationResult(false, R.string.error_common_required_value_check_field)
        } else if (isPassword && !checkPassword(value)) {
            ValidationResult(false, R.string.error_common_password_is_simple)
        } else if (isEmail && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            ValidationResult(false, R.string.error_check_email_is_not_valid)
        } else ValidationResult(true)
    }

    fun execute(value: Int?): ValidationResult {
        return if (value == null) {
            ValidationResult(false, R.string.error_common_required_value_common)
        } else ValidationResult(true)
    }

    fun execute(value: Double?): ValidationResult {
        return if (value == null) {
            ValidationResult(false, R.string.error_common_required_value_common)
        } else ValidationResult(true)
    }

    /**
     * False counts as a missing value, so this passes only for true.
     */
    fun execute(value: Boolean): ValidationResult {
        return if (!value) {
            ValidationResult(false, R.string.error_common_boolean_required_value)
        } else ValidationResult(true)
    }

    fun execute(value: Any?): ValidationResult {
        return if (value == null) {
            ValidationResult(false, R.string.error_common_required_value_common)
        } else {
            ValidationResult(true)
        }
    }


    private fun checkPassword(value: String): Boolean {
        // Passes when the whole string has at least seven characters and none of them falls in the
        // ranges а-я or А-Я. The Regex is compiled again on every call.
        return "[^а-яА-Я]{7,}".toRegex().matches(value)
    }
}
