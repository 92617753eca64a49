/*
 * Sets up process-wide state at startup and exposes it through companion accessors backed by
 * AppPrefs. onCreate stores the instance, forces light mode, builds appModule and creates a device
 * id on first run. It then marks the app as running after a one-second delay and fetches the push
 * token in the background. A process lifecycle observer timestamps each move to the background
 * and, on return, sets needToLogout if the gap exceeds Constants.timeToKick. Callers consume that
 * flag once through isNeedToLogout.
 */
package ru.vallero.personalarea

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.vallero.personalarea.common.AppPrefs
import ru.vallero.personalarea.common.BiometricPromptHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.model.ApplicationDataModel
import ru.vallero.personalarea.di.AppModule
import ru.vallero.personalarea.di.AppModuleImpl

class SakhaApplication : Application() {

    companion object {
        /**
         * Assigned first in onCreate, so reading context before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: SakhaApplication

        lateinit var appModule: AppModule

        val context: Context
            get() = instance.applicationContext

        val hash: String
            get() = AppPrefs.getSessionHash()

        val pin: String
            get() = AppPrefs.getPin()

        val pushToken: String
            get() = AppPrefs.getPushToken()

        val localDeviceId: String
            get() = AppPrefs.getDeviceId()
        var enterUsingBiometric: Boolean
            get() = AppPrefs.getBiometric()
            set(value) {
                // A key is generated only when enabling on hardware that reports strong
                // biometrics, but the flag itself is saved either way.
                if (value && isBiometricIsAvailable) {
                    BiometricPromptHelper.generateSecretKey()
                }
                AppPrefs.saveBiometric(value)
            }

        /**
         * Only BIOMETRIC_SUCCESS counts, so missing hardware or no enrolled biometrics yields
         * false.
         */
        val isBiometricIsAvailable: Boolean
            get() = BiometricManager
                .from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
                    BiometricManager.BIOMETRIC_SUCCESS

        fun resetData() {
            applicationData.reset()
            AppPrefs.clear()
        }

        fun savePin(pin: String) {
            AppPrefs.savePin(pin)
        }

        fun saveHash(hash: String) {
            AppPrefs.saveSessionHash(hash)
        }

        fun savePushToken(token: String) {
            instance.savePushToken(token)
        }

        /**
         * Held in memory only, and replaced with defaults by resetData.
         */
        var applicationData = ApplicationDataModel()

        /**
         * Stays false for about a second after launch, so the first onStart skips the inactivity
         * check.
         */
        internal var isApplicationRunning = false
        internal var needToLogout = false

        // Returns the pending logout flag and clears it
        fun isNeedToLogout(): Boolean {
            // Read-then-clear, so a pending logout is reported only once.
            val need = needToLogout
            resetNeedLogout()
            return need
        }

        fun resetNeedLogout() {
            needToLogout = false
        }
    }

    override fun onCreate() {
        instance = this
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate()
        appModule = AppModuleImpl(this)

        // The id persists across launches; once prefs are cleared, the next onCreate creates a new
        // one.
        if (localDeviceId.isBlank()) {
            AppPrefs.saveDeviceId(UUID.randomUUID().toString())
        }
        CoroutineScope(Dispatchers.IO).launch {
            coroutineScope {
                launch {
                    // The launch returns at once, and the flag is set on the main thread about
                    // 1000 ms later.
                    Handler(Looper.getMainLooper()).postDelayed({
                        isApplicationRunning = true
                    }, 1000L )
                }

                launch {
                    getPushToken()
                }
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                if (isApplicationRunning) {
                    // Time spent in background, in seconds
                    val inactiveTime = (System.currentTimeMillis() - AppPrefs.getSleepTimestamp()) * 0.001
                    // A short gap assigns false, which also clears an earlier unconsumed logout.
                    needToLogout = inactiveTime > Constants.timeToKick
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // Each move to the background overwrites the timestamp that the next onStart
                // measures from.
                AppPrefs.setSleepTimestamp(System.currentTimeMillis())
            }
        })
    }

    fun savePushToken(token: String) {
        AppPrefs.savePushToken(token)
    }

    private fun getPushToken(){
        // A failed task or a null token is ignored, and the token is saved whenever the task
        // completes.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            task.result?.let{ pushToken ->
                savePushToken(pushToken)
            }
        }
    }
}
