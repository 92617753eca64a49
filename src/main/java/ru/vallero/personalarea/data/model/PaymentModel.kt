/*
 * Immutable record pairing a date string with payment, penny and total amounts.
 */
package ru.vallero.personalarea.data.model

data class PaymentModel(
    val date: String,
    val payment: Double,
    val penny: Double,
    val total: Double
)
