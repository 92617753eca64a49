/*
 * Manages an AES key in the Android keystore that is tied to user authentication, and shows a
 * strong-biometric prompt. generateSecretKey creates the key, and isKeyValid tests whether it
 * still exists and can be used after enrollment changes. showBiometricPrompt stands apart from the
 * key: it reports success through a callback.
 */
package ru.vallero.personalarea.common

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object BiometricPromptHelper {
    private const val KEY_STORE = "AndroidKeyStore"
    private const val KEY_NAME = "biometric_key"

    /**
     * Creates the key under KEY_NAME. Generating it again under the same alias replaces the
     * existing key. A failure is only printed, so the caller is not told and a later isKeyValid
     * returns false.
     */
    fun generateSecretKey() {
        try {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .build()
            )
            keyGenerator.generateKey()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * The key is invalidated by the system when biometric enrollment changes, so a cipher that
     * can no longer be initialised with it means the stored biometric login is stale.
     */
    fun isKeyValid(): Boolean {
        return try {
            val keyStore = KeyStore.getInstance(KEY_STORE)
            keyStore.load(null)
            // A missing alias gives null, the cast yields null, and the method returns false
            // without touching a cipher.
            val key = keyStore.getKey(KEY_NAME, null) as? SecretKey ?: return false
            // The transformation must match the key's CBC mode and PKCS7 padding. An invalidated
            // key makes init throw a GeneralSecurityException subclass, which the catch turns into
            // false.
            Cipher.getInstance(
                "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
            ).init(Cipher.ENCRYPT_MODE, key)
            true
        } catch (e: GeneralSecurityException) {
            false
        }
    }

    fun showBiometricPrompt(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        cancel: String,
        errorText: String,
        onSuccess: () -> Unit
    ) {
        // Callbacks run on the activity's main executor, so onSuccess may update the UI directly.
        val prompt = BiometricPrompt(
            activity,
            ContextCompat.getMainExecutor(activity),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    onSuccess()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // A negative button tap, a user cancel and a system cancel stay silent. Every
                    // other error shows errorText as a toast.
                    if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON &&
                        errorCode != BiometricPrompt.ERROR_USER_CANCELED &&
                        errorCode != BiometricPrompt.ERROR_CANCELED
                    ) {
                        Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
        // With only BIOMETRIC_STRONG allowed and no device credential, the builder requires
        // negative button text, which is why cancel is set.
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setNegativeButtonText(cancel)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()
        )
    }
}
