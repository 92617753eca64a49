/*
 * Gson body pairing a numeric account id, keyed id_account, with a free-form data string.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class AccountAddRdo(
    @SerializedName("id_account")
    val id: Long,
    @SerializedName("data")
    val data: String
)
