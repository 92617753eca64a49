/*
 * Turns a Gson-parsed appeal response into non-null AppealInfoModel objects. Each nested DTO
 * (file, message, user) has its own `model` getter, and the outer `model` calls them, so
 * converting the top object converts the whole tree. Nullable fields fall back to an empty string,
 * zero or an empty list; only the message's user stays nullable.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName

import ru.vallero.personalarea.data.enums.AppealStatusType
import ru.vallero.personalarea.data.model.AppealInfoModel

/**
 * Defaults apply only when a key is absent; an explicit JSON null still leaves the field null, so
 * `model` still needs its fallbacks.
 */
data class AppealInfoDto(
    @SerializedName("answer")
    val answer: String? = "",
    @SerializedName("date_created")
    val dateCreated: String? = "",
    @SerializedName("files")
    val files: List<FileDto>? = emptyList(),
    @SerializedName("massages")
    val massages: List<MassageDto>? = emptyList(),
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("question")
    val question: String? = "",
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("type")
    val type: String? = ""
) {

    /**
     * Builds a fresh model tree on every access. The raw status string goes to
     * AppealStatusType.determinate, which picks the enum value.
     */
    val model: AppealInfoModel get() =
        AppealInfoModel(
            answer = answer ?: "",
            dateCreated = dateCreated ?: "",
            files = files?.map { it.model } ?: emptyList(),
            massages = massages?.map { it.model } ?: emptyList(),
            name = name ?: "",
            question = question ?: "",
            status = AppealStatusType.determinate(this.status),
            type = type ?: ""
        )

    data class FileDto(
        @SerializedName("created_by")
        val createdBy: String? = "",
        @SerializedName("dateCreated")
        val dateCreated: String? = "",
        @SerializedName("fileName")
        val fileName: String? = "",
        @SerializedName("id")
        val id: Long? = 0L,
        @SerializedName("mimeType")
        val mimeType: String? = ""
    ) {
        val model: AppealInfoModel.FileModel get() =
            AppealInfoModel.FileModel(
                createdBy = createdBy ?: "",
                dateCreated = dateCreated ?: "",
                fileName = fileName ?: "",
                shortFileName = fileName?.dropLast(fileName.length - fileName.lastIndexOf('.')) ?: "",
                id = id ?: 0L,
                mimeType = mimeType ?: ""
            )
    }

    data class MassageDto(
        @SerializedName("date")
        val date: Long? = 0L,
        @SerializedName("files")
        val files: List<FileDto>? = emptyList(),
        @SerializedName("text")
        val text: String? = "",
        @SerializedName("user")
        val user: UserDto? = null
    ) {
        val model: AppealInfoModel.MassageModel get() =
            AppealInfoModel.MassageModel(
                date = date ?: 0L,
                files = files?.map { it.model } ?: emptyList(),
                text = text ?: "",
                user = this.user?.model
            )
    }

    data class UserDto(
        @SerializedName("firstName")
        val firstName: String? = "",
        @SerializedName("lastName")
        val lastName: String? = "",
        @SerializedName("secondName")
        val secondName: String? = "",
        @SerializedName("type")
        val type: String? = ""
    ) {
        val model: AppealInfoModel.UserModel get() =
            AppealInfoModel.UserModel(
                firstName = firstName ?: "",
                lastName = lastName ?: "",
                secondName = secondName ?: "",
                type = type ?: ""
            )
    }
}
