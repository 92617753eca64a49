/*
 * Gson request body carrying the current password, the new one and its repeat, each under its
 * annotated key.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class ChangePasswordRdo(
    @SerializedName("password") val password: String,
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("check_password") val repeatPassword: String,
)
