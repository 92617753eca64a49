/*
 * Wraps one account id, which Gson maps to the JSON key acc_identifier.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class AccountDeleteRdo(
    @SerializedName("acc_identifier") val id: String
)
