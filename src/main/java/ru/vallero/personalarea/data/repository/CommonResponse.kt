/*
 * Carries an optional success payload and an optional error, each defaulting to null.
 */
package ru.vallero.personalarea.data.repository

data class CommonResponse<out T, out U>(
    val success: T? = null,
    val error: U? = null
)
