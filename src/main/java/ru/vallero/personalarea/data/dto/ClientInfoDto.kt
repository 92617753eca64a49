/*
 * Maps the client profile from Gson into a ClientInfoModel, replacing each null field with an
 * empty string so the model holds no nullable values.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName
import ru.vallero.personalarea.data.model.ClientInfoModel

data class ClientInfoDto(
    @SerializedName("email") val email: String? = "",
    @SerializedName("first_name") val firstName: String? = "",
    @SerializedName("last_name") val lastName: String? = "",
    @SerializedName("second_name") val secondName: String? = "",
    @SerializedName("full_name") val fullName:String? = "",
    @SerializedName("phone") val phone: String? = ""
    ){
    /**
     * Recomputed on every access, so each read builds a new ClientInfoModel.
     */
    val model: ClientInfoModel
        get() = ClientInfoModel(
            email = email ?: "",
            firstName = firstName ?: "",
            lastName = lastName ?: "",
            secondName = secondName ?: "",
            fullName = fullName ?: "",
            phone = phone ?: ""
        )
    }
