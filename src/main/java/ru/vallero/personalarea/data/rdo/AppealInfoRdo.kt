/*
 * Gson wrapper carrying a single numeric appeal id under the JSON key id.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class AppealInfoRdo(
    @SerializedName("id")
    val id: Long
)
