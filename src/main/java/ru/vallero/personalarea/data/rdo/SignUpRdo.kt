/*
 * Sign-up request body carrying the full name, phone, email and password, all non-null strings.
 */
package ru.vallero.personalarea.data.rdo

data class SignUpRdo(
    val lastName: String,
    val firstName: String,
    val secondName: String,
    val phone: String,
    val email: String,
    val password: String,
)
