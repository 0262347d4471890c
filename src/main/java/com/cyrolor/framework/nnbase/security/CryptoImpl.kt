/*
 * Keeps a secret string encrypted with AES-GCM under a key held in the Android keystore, so the
 * key material is never written to the file. init loads the keystore, and each encrypt or decrypt
 * fetches the key through getOrCreateSecretKey. The file holds Base64 ciphertext and IV joined by
 * the delimiter. clearData removes both the file and the keystore entry.
 */
package com.cyrolor.framework.nnbase.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

@RequiresApi(23)
class CryptoImpl(keyName: String = "pass") : Crypto(keyName) {
    companion object {}

    /**
     * Set by init; any method that touches it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var keyStore: KeyStore

    fun getOrCreateSecretKey(): SecretKey {
        return try {
            // A missing alias yields null and a different entry type fails the cast; either
            // exception falls through to generating a new key.
            val keyEntry = keyStore.getEntry(keyName, null) as KeyStore.SecretKeyEntry
            keyEntry.secretKey
        } catch (e: Exception) {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER)
            val keySpec = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            keyGenerator.init(keySpec)
            // generateKey also stores the key under keyName in the keystore, so later calls find
            // it there.
            keyGenerator.generateKey()
        }
    }

    override fun clearData() {
        super.clearData()
        keyStore.deleteEntry(keyName)
    }

    override fun decrypt(): String {
        val secretKey = getOrCreateSecretKey()
        val fileBytes = file.readBytes()
        val parts = fileBytes.toString(Charsets.UTF_8).split(DELIMITER)
        // Rejects files not of the form ciphertext]iv; for example, an empty file splits into only
        // one part.
        require(parts.count() == 2) { "Encrypted data must be in two parts, {BASE64_DATA}]{BASE64_IV}" }
        val (data, iv) = listOf(parts[0], parts[1]).map { Base64.decode(it, Base64.DEFAULT) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // 128 is the authentication tag length in bits; doFinal checks the tag and throws a
        // BadPaddingException subclass if the data, IV or key don't match.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
        val resultBytes = cipher.doFinal(data)
        return resultBytes.toString(Charsets.UTF_8)
    }

    override fun encrypt(plaintext: String) {
        val secretKey = getOrCreateSecretKey()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is supplied, so the cipher generates a fresh one on each call, and it must be
        // saved for decryption.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val iv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
        val secretText = Base64.encodeToString(cipher.doFinal(plaintext.toByteArray()), Base64.DEFAULT)
        // Ciphertext comes first and the IV second, matching the order decrypt destructures;
        // DEFAULT Base64 inserts line breaks, which Base64.decode skips.
        val dataToWrite = secretText + DELIMITER + iv
        file.writeBytes(dataToWrite.toByteArray())
    }

    override fun init() {
        keyStore = KeyStore.getInstance(PROVIDER)
        keyStore.load(null)
    }
}
