/*
 * Stand-in for the device's key store (a part of the host, not the real thing): a JCA provider named
 * "AndroidKeyStore" with only the services the app calls. KeyGenerator "AES" makes an ordinary AES key
 * and keeps it in memory under the spec's keystore alias; KeyStore "AndroidKeyStore" reads that store.
 * A device drops such a key when the biometric enrollment changes; here dropKeys() does it.
 * The test runner installs it before each test, with an empty store as on a new device.
 */
package ru.vallero.personalarea.stubs.host

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object AndroidKeyStoreStandIn {
    private const val NAME = "AndroidKeyStore"
    private val keys = ConcurrentHashMap<String, SecretKey>()

    fun install() {
        keys.clear()
        if (Security.getProvider(NAME) == null) Security.addProvider(KeyStoreProvider())
    }

    /** What the device does to its biometric-bound keys when the enrollment changes. */
    fun dropKeys() = keys.clear()

    private class KeyStoreProvider : Provider(NAME, "1.0", "Stand-in for the device key store") {
        init {
            put("KeyGenerator.AES", AesGenerator::class.java.name)
            put("KeyStore.$NAME", Store::class.java.name)
        }
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null

        // The spec is android.security.keystore.KeyGenParameterSpec from Robolectric's sandbox class loader
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }

        override fun engineInit(random: SecureRandom?) {}

        override fun engineInit(keysize: Int, random: SecureRandom?) {}

        override fun engineGenerateKey(): SecretKey {
            val key = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES")
            alias?.let { keys[it] = key }
            return key
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
    }
}
