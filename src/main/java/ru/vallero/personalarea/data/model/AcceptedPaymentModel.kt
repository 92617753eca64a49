/*
 * Immutable record of one payment: a Double amount, with date and status kept as unparsed strings.
 */
package ru.vallero.personalarea.data.model

data class AcceptedPaymentModel(
    val description: String,
    val amount: Double,
    val date: String,
    val id: String,
    val status: String,
    val registration: String
)
