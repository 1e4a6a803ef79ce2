/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric and a plain JVM lack: an in-memory
 * key store of secret keys, and an AES key generator that files each new key under its KeyGenParameterSpec alias.
 * Tests and the launcher register it with Security.addProvider(AndroidKeyStoreProvider()); the app never does.
 */
package standin

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore") {
    init {
        putService(Factory(this, "KeyStore", "AndroidKeyStore", Store::class.java) { Store() })
        putService(Factory(this, "KeyGenerator", "AES", AesGenerator::class.java) { AesGenerator() })
    }

    private companion object {
        /** One map for every provider instance, as the device has one keystore whatever object reads it. */
        val keys = ConcurrentHashMap<String, SecretKey>()
    }

    /** Makes the SPI directly, so the SPI classes can stay private (the default looks them up by name). */
    private class Factory(
        provider: Provider,
        type: String,
        algorithm: String,
        spi: Class<*>,
        private val make: () -> Any,
    ) : Service(provider, type, algorithm, spi.name, null, null) {
        override fun newInstance(constructorParameter: Any?): Any = make()
    }

    private class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {
            // The device keystore is never loaded from a stream; load(null) just opens it.
            if (stream != null) throw UnsupportedOperationException("AndroidKeyStore loads only from null")
        }

        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]

        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)

        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }

        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())

        override fun engineSize(): Int = keys.size

        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as? SecretKey ?: throw UnsupportedOperationException("only secret keys are kept")
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = unsupported()

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null

        override fun engineGetCertificate(alias: String): Certificate? = null

        override fun engineGetCreationDate(alias: String): Date = unsupported()

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = unsupported()

        override fun engineIsCertificateEntry(alias: String): Boolean = false

        override fun engineGetCertificateAlias(cert: Certificate): String? = null

        override fun engineStore(stream: OutputStream?, password: CharArray?) = unsupported()

        private fun unsupported(): Nothing = throw UnsupportedOperationException("not in the AndroidKeyStore stand-in")
    }

    private class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var bits = 256
        private var random: SecureRandom? = null

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as? KeyGenParameterSpec
                ?: throw InvalidAlgorithmParameterException("AndroidKeyStore needs a KeyGenParameterSpec")
            val size = if (spec.keySize == -1) 256 else spec.keySize
            if (size !in setOf(128, 192, 256)) throw InvalidAlgorithmParameterException("bad AES key size $size")
            alias = spec.keystoreAlias
            bits = size
            this.random = random
        }

        // Without a spec there is no alias to store the key under, as on a device.
        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("AndroidKeyStore needs a KeyGenParameterSpec")

        override fun engineInit(keysize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("AndroidKeyStore needs a KeyGenParameterSpec")

        override fun engineGenerateKey(): SecretKey {
            val name = alias ?: throw IllegalStateException("KeyGenerator not initialized")
            val bytes = ByteArray(bits / 8).also { (random ?: SecureRandom()).nextBytes(it) }
            return SecretKeySpec(bytes, "AES").also { keys[name] = it }
        }
    }
}
