/*
 * Gson request body submitting one new counter value for an account, sending the date as
 * last_indication and the value as a JSON number.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class CounterValueAddRdo(
    @SerializedName("acc_identifier") val accountId: String,
    @SerializedName("cnt_identifier") val counterId: String,
    @SerializedName("last_indication") val date: String,
    @SerializedName("new_value") val value: Double,
)
