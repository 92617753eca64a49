/*
 * Gson request body identifying one file by its numeric id_file.
 */
package ru.vallero.personalarea.data.rdo

import com.google.gson.annotations.SerializedName

data class GetFileRdo(
    @SerializedName("id_file") val id: Long,
)
