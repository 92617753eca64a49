/*
 * Wraps the parsed list of appeal types; each entry's `model` getter builds an AppealTypeModel
 * with empty strings for a missing code or name.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName

import ru.vallero.personalarea.data.model.AppealTypeModel

data class AppealTypesListDto(
    @SerializedName("appeal_type")
    val appealType: List<AppealTypeDto>? = emptyList()
) {

    data class AppealTypeDto(
        val code: String? = "",
        val name: String? = ""
    ) {
        val model: AppealTypeModel get() =
            AppealTypeModel(
                code = code ?: "",
                name = name ?: ""
            )
    }
}
