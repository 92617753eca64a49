/*
 * Immutable invoice record: a Double amount, string fields, and a Boolean availability flag.
 */
package ru.vallero.personalarea.data.model

data class InvoiceModel(
    val amount: Double,
    val created: String,
    val description: String,
    val link: String,
    val num: String,
    val validUntil: String,
    val available: Boolean
)
