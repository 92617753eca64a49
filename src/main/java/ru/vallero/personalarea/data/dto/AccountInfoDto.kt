/*
 * Maps the Gson-parsed account details response to AccountInfoModel, filling absent values and
 * turning the balance into display text.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName

import ru.vallero.personalarea.data.model.AccountInfoModel
import ru.vallero.personalarea.extensions.toCurrency

data class AccountInfoDto(
    @SerializedName("address")
    val address: String? = "",
    @SerializedName("area")
    val area: Double? = 0.0,
    @SerializedName("city")
    val city: String? = "",
    @SerializedName("id_account")
    val id: String? = "",
    @SerializedName("raion")
    val raion: String? = "",
    @SerializedName("saldo_k")
    val saldo: Double? = 0.0,
    @SerializedName("tenants")
    val tenants: Int? = 0
)  {

    /**
     * Only saldo changes type: a present value goes through toCurrency, while null yields the text
     * "Нет данных" instead of 0; other nulls become empty strings or zero.
     */
    fun getModel() = AccountInfoModel(
        address ?: "",
        area ?: 0.0,
        city ?: "",
        id ?: "",
        raion ?: "",
        tenants ?: 0,
        saldo?.toCurrency() ?: "Нет данных"
    )

}
