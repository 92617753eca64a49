/*
 * Describes the running device, filling defaults from the application's local device id,
 * Build.MODEL and the Android SDK level.
 */
package ru.vallero.personalarea.data.rdo

import android.os.Build
import com.google.gson.Gson
import ru.vallero.personalarea.SakhaApplication

data class DeviceInfoRdo(
    val uuid: String = SakhaApplication.localDeviceId,
    val name: String = "",
    val model: String = Build.MODEL,
    val os: OsRdo = OsRdo(),
) {
    data class OsRdo(
        val type: String = "Android",
        val version: String = Build.VERSION.SDK_INT.toString(),
    )

    /**
     * A new Gson writes the Kotlin property names as JSON keys and nests os as an object.
     */
    fun string(): String {
        return Gson().toJson(this)
    }
}
