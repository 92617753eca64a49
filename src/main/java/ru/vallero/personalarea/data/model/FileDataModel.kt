/*
 * Holds raw file bytes together with type, subtype and name strings.
 */
package ru.vallero.personalarea.data.model

data class FileDataModel(
    val source: ByteArray,
    val type: String,
    val subtype: String,
    val name: String
)
