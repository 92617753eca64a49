/*
 * Immutable account details: a Double area, an Int tenant count and saldo kept as a String.
 */
package ru.vallero.personalarea.data.model

data class AccountInfoModel(
    val address: String,
    val area: Double,
    val city: String,
    val id: String,
    val raion: String,
    val tenants: Int,
    val saldo: String
)
