/*
 * Gson payload for adding an appeal: code type, phone, the three name parts, question text and
 * account identifier are all required strings, while the attachment list is optional and null by
 * default.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class AppealAddRdo(
    @SerializedName("code_type")
    val codeType: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("second_name")
    val secondName: String,
    @SerializedName("question")
    val question: String,
    @SerializedName("acc_identifier")
    val accIdentifier: String,
    @SerializedName("files")
    val files: List<File>? = null
) {
    /**
     * One attachment, with its content carried as a string next to its file name and MIME type.
     */
    data class File(
        @SerializedName("fileName")
        val fileName: String,
        @SerializedName("mimeType")
        val mimeType: String,
        @SerializedName("fileContent")
        val fileContent: String
    )
}
