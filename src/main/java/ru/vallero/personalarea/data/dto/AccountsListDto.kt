/*
 * Converts a Gson-parsed accounts list into AccountModel entries, formatting each balance and
 * adding a caller-supplied isAlone flag.
 */
package ru.vallero.personalarea.data.dto

import com.google.gson.annotations.SerializedName

import ru.vallero.personalarea.data.model.AccountModel
import ru.vallero.personalarea.extensions.toCurrency

data class AccountsListDto(
    val accounts: List<AccountDto>? = emptyList()
) {

    data class AccountDto(
        @SerializedName("acc_identifier")
        val id: String? = "",
        @SerializedName("account")
        val account: String? = "",
        @SerializedName("saldo_k")
        val saldo: Double? = 0.0,
        @SerializedName("address")
        val address: String? = "",
        @SerializedName("area")
        val area: Double? = 0.0,
        @SerializedName("tenants")
        val tenants: Int? = 0
    ) {

        /**
         * isAlone comes from the caller, not from JSON; a null saldo becomes the text "Нет данных"
         * rather than a formatted currency amount.
         */
        fun toModel(isAlone: Boolean): AccountModel {
            return AccountModel(
                id ?: "",
                account ?: "",
                address ?: "",
                saldo?.toCurrency() ?: "Нет данных",
                isAlone,
                area ?: 0.0,
                tenants ?: 0
            )
        }

    }
}
