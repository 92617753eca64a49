/*
 * Nullable date range for appeal lists, mapped by Gson to the keys date_s and date_po.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class AppealListRdo(
    @SerializedName("date_s")
    val from: String?,
    @SerializedName("date_po")
    val to: String?
)
