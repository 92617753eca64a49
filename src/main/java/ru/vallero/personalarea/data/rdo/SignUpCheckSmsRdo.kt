/*
 * Sign-up request body pairing a verification id with the SMS code to check.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class SignUpCheckSmsRdo(
    @SerializedName("id_verify") val id: String,
    @SerializedName("code") val code: String,
)
