/*
 * Client profile with email, three name parts, a separate full name and phone, all non-null.
 */
package ru.vallero.personalarea.data.model

data class ClientInfoModel(
        val email: String,
        val firstName: String,
        val lastName: String,
        val secondName: String,
        val fullName: String,
        val phone: String
)
