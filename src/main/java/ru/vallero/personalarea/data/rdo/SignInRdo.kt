/*
 * Sign-in request body that nests the login and password inside a credentials object.
 */
package ru.vallero.personalarea.data.rdo

data class SignInRdo(
    val credentials: Credentials,
) {
    data class Credentials(
        val login: String,
        val password: String,
    )
}
