/*
 * One counter history entry; every field is nullable, but each defaults to an empty string or 0.0
 * when omitted.
 */
package ru.vallero.personalarea.data.model

data class CounterHistoryItemModel(
    val description: String? = "",
    val number: String? = "",
    val from: String? = "",
    val to: String? = "",
    val previous: Double? = 0.0,
    val current: Double? = 0.0,
    val difference: Double? = 0.0,
    val dateSent: String? = "",
    val status: String? = "",
)
