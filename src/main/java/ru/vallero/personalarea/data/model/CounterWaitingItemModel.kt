/*
 * Immutable record of a Double value with string address, type, date and name.
 */
package ru.vallero.personalarea.data.model

data class CounterWaitingItemModel(
    val address: String,
    val type: String,
    val date: String,
    val name: String,
    val value: Double
)
