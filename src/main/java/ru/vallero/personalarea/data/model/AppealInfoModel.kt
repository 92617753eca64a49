/*
 * Immutable data classes hold one appeal's details: status, question, answer, a nullable list of
 * attached files, and a message thread whose entries reuse the same file model.
 */
package ru.vallero.personalarea.data.model

import ru.vallero.personalarea.data.enums.AppealStatusType

data class AppealInfoModel(
    val answer: String,
    val dateCreated: String,
    val files: List<FileModel>?,
    val massages: List<MassageModel>,
    val name: String,
    val question: String,
    val status: AppealStatusType,
    val type: String
) {
    data class FileModel(
        val createdBy: String,
        val dateCreated: String,
        val fileName: String,
        val shortFileName: String,
        val id: Long,
        val mimeType: String,
    )

    /**
     * Each message must supply a file list, which may be empty, but its author defaults to null
     * when omitted.
     */
    data class MassageModel(
        val date: Long,
        val files: List<FileModel>,
        val text: String,
        val user: UserModel? = null
    )

    data class UserModel(
        val firstName: String,
        val lastName: String,
        val secondName: String,
        val type: String
    )
}
