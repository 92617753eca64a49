/*
 * Stores the app's session, PIN, push token, device id, biometric flag and sleep time in one
 * private SharedPreferences file. Each getter and setter reopens the file through the application
 * context, so no state is held in this object.
 */
package ru.vallero.personalarea.common

import android.content.Context
import android.content.SharedPreferences
import ru.vallero.personalarea.SakhaApplication

object AppPrefs {
    private const val NAME = "app_prefs"
    private const val SESSION_HASH = "session_hash"
    private const val PIN = "pin"
    private const val PUSH_TOKEN = "push_token"
    private const val DEVICE_ID = "device_id"
    private const val BIOMETRIC = "biometric"
    private const val SLEEP_TIMESTAMP = "sleep_timestamp"

    /**
     * Re-read on every access, so SakhaApplication.context must be set before the first call.
     */
    private val prefs: SharedPreferences
        get() = SakhaApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * A missing key reads as "", so an unset value and a saved empty string look the same. The
     * same holds for the other string getters.
     */
    fun getSessionHash(): String = prefs.getString(SESSION_HASH, null) ?: ""
    /**
     * apply() updates memory at once and writes to disk later, so a read right after a save
     * already sees the new value.
     */
    fun saveSessionHash(hash: String) = prefs.edit().putString(SESSION_HASH, hash).apply()

    fun getPin(): String = prefs.getString(PIN, null) ?: ""
    fun savePin(pin: String) = prefs.edit().putString(PIN, pin).apply()

    fun getPushToken(): String = prefs.getString(PUSH_TOKEN, null) ?: ""
    fun savePushToken(token: String) = prefs.edit().putString(PUSH_TOKEN, token).apply()

    fun getDeviceId(): String = prefs.getString(DEVICE_ID, null) ?: ""
    fun saveDeviceId(id: String) = prefs.edit().putString(DEVICE_ID, id).apply()

    fun getBiometric(): Boolean = prefs.getBoolean(BIOMETRIC, false)
    fun saveBiometric(value: Boolean) = prefs.edit().putBoolean(BIOMETRIC, value).apply()

    /**
     * Reads 0L when nothing has been saved.
     */
    fun getSleepTimestamp(): Long = prefs.getLong(SLEEP_TIMESTAMP, 0L)
    fun setSleepTimestamp(timestamp: Long) = prefs.edit().putLong(SLEEP_TIMESTAMP, timestamp).apply()

    /**
     * Removes every key in this file, including the device id and push token, not just the
     * session.
     */
    fun clear() = prefs.edit().clear().apply()
}
