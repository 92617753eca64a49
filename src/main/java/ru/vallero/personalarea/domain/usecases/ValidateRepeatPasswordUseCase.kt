/*
 * Checks the repeat-password field and returns a ValidationResult with an error string resource
 * when the check fails.
 */
package ru.vallero.personalarea.domain.usecases

import ru.vallero.personalarea.R
import ru.vallero.personalarea.data.model.ValidationResult

class ValidateRepeatPasswordUseCase {
    fun execute(password: String, repeatPassword: String): ValidationResult {
        // Blankness is checked first, so password "abc" with repeat "  " reports empty, not
        // mismatch.
        return if (repeatPassword.isBlank()) {
            ValidationResult(false, R.string.error_field_repeat_password_is_empty)
        } else if (repeatPassword != password) {
            ValidationResult(false, R.string.error_fields_new_and_repeat_are_not_equal)
        }
        else {
            ValidationResult(true)
        }
    }

}
