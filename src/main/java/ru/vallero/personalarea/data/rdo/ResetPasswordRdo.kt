/*
 * Password reset request body; Gson writes the phone under the key reg_data.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class ResetPasswordRdo(
    @SerializedName("reg_data") val phone: String,
)
