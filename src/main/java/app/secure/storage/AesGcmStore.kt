/*
 * Encrypts a string with an AES-GCM key kept in the Android keystore under keyName, then writes
 * the Base64 ciphertext, a ']' and the Base64 IV to the store's file. decrypt reads that file
 * back, splits it, and authenticates and decrypts it. init must run first, because it loads the
 * keystore that both directions use to find or create the key.
 */
package app.secure.storage

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class AesGcmStore(keyName: String = "pass") : SecureStore(keyName) {
    /**
     * Set by init. Calling encrypt or decrypt before init throws because this lateinit field is
     * still unassigned.
     */
    private lateinit var keyStore: KeyStore

    override fun init() {
        keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
    }

    override fun encrypt(plaintext: String) {
        val secret = getOrCreateSecretKey()

        val cipher = Cipher.getInstance(algorithm)
        // No IV is passed, so the provider generates one during init, and it is read back from
        // cipher.iv for storage.
        cipher.init(Cipher.ENCRYPT_MODE, secret)

        val iv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
        val encrypted = Base64.encodeToString(cipher.doFinal(plaintext.toByteArray()), Base64.DEFAULT)

        // writeBytes replaces any earlier file content, so only the latest password is kept.
        file.writeBytes((encrypted + separator + iv).toByteArray())
    }

    override fun decrypt(): String {
        val secret = getOrCreateSecretKey()
        val parts = String(file.readBytes()).split(separator)
        require(parts.size == 2) { "Encrypted data must be in two parts, {BASE64_DATA}]{BASE64_IV}" }
        val encrypted = Base64.decode(parts[0], Base64.DEFAULT)
        val iv = Base64.decode(parts[1], Base64.DEFAULT)
        val cipher = Cipher.getInstance(algorithm)
        // doFinal throws instead of returning text if the ciphertext or IV no longer match this
        // tag.
        val spec = GCMParameterSpec(128, iv)  // 128-bit authentication tag
        cipher.init(Cipher.DECRYPT_MODE, secret, spec)
        return String(cipher.doFinal(encrypted))
    }

    private fun getOrCreateSecretKey(): SecretKey {
        return try {
            // getEntry gives null when the alias is absent, and the cast to a non-null
            // SecretKeyEntry then throws, which sends control to the key generator below.
            val secretKeyEntry = keyStore.getEntry(keyName, null) as KeyStore.SecretKeyEntry

            secretKeyEntry.secretKey
        } catch (ex: Exception) {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                    keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build()
            keyGenerator.init(keyGenParameterSpec)
            keyGenerator.generateKey()
        }
    }

    companion object {
        private const val algorithm = "AES/GCM/NoPadding"

        private const val separator = "]"
    }
}
