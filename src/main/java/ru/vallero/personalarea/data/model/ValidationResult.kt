/*
 * Reports whether a check succeeded, with an optional integer error message id that is null by
 * default.
 */
package ru.vallero.personalarea.data.model

data class ValidationResult(
    val successful: Boolean,
    val errorMessageId: Int? = null
)
