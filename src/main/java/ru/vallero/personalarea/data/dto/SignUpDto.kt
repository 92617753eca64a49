/*
 * Holds the id_verify value Gson reads from a sign-up response.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName

data class SignUpDto(
    @SerializedName("id_verify")
    val id: String? = null
)
