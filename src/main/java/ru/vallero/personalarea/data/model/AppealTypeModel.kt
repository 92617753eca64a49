/*
 * Pairs a code string with a name string for one appeal type.
 */
package ru.vallero.personalarea.data.model

data class AppealTypeModel(
    val code: String,
    val name: String
)
