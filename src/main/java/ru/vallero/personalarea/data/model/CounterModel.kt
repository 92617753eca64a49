/*
 * Immutable holder for one counter's Double value and its string-typed identifiers and dates.
 */
package ru.vallero.personalarea.data.model

data class CounterModel(
    val description: String,
    val value: Double,
    val id: String,
    val lastIndicationDate: String,
    val nextCheckDate: String,
    val number: String
)
