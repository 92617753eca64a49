/*
 * Immutable account summary, where data-class equality compares all seven fields, including
 * isAlone.
 */
package ru.vallero.personalarea.data.model

data class AccountModel (
    val id: String,
    val account: String,
    val address: String,
    val saldo: String,
    val isAlone: Boolean,
    val area: Double,
    val tenants: Int
        )
