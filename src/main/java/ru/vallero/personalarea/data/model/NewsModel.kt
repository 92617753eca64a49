/*
 * Immutable news entry holding date, theme and body as plain strings.
 */
package ru.vallero.personalarea.data.model

data class NewsModel(
    val date: String,
    val theme: String,
    val body: String
)
