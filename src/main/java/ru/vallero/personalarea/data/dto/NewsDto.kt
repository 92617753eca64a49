/*
 * Gson-mapped news list whose items become NewsModel values through the model getter, with null
 * text fields becoming empty strings.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName
import ru.vallero.personalarea.data.model.NewsModel

data class NewsDto(
    val news: List<NewsItemDto>? = listOf()
) {
    data class NewsItemDto(
        @SerializedName("body") val body: String? = "",
        @SerializedName("date_create") val date: String? = "",
        @SerializedName("theme") val theme: String? = "",
    ) {
        val model: NewsModel
            get() = NewsModel(
                date = date.orEmpty(),
                theme = theme.orEmpty(),
                body = body.orEmpty(),
            )
    }
}
