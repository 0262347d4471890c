/*
 * Reads a secret written in an older format so it can be moved to another Crypto, and refuses to
 * encrypt. The file sits directly in filesDir and holds three Base64 fields: ciphertext, IV and
 * the raw AES key. decrypt uses these with CBC and PKCS5 padding. No keystore is involved, so init
 * does nothing.
 */
package com.cyrolor.framework.nnbase.security

import android.util.Base64
import com.cyrolor.framework.nnbase.NNApplication
import java.io.File
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@Deprecated(message = "Should no longer be used for encrypting data. Only to be used to migrate to newer implementation")
class CryptoLegacyImpl(key: String = "fwlogin") : Crypto(key) {
    companion object {}

    /**
     * Always throws, so any save path must go through another implementation.
     */
    override fun encrypt(plaintext: String): Nothing {
        throw IllegalStateException("Don't use this Crypto for encryption. For migrating old data only.")
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun decrypt(): String {
        val fileBytes = file.readBytes()
        val parts = fileBytes.toString(Charsets.UTF_8).split(DELIMITER)
        // A file with fewer or more than three delimiter-separated fields fails here with
        // IllegalArgumentException before any decoding.
        require(parts.count() == 3) { "Invalid data, should be made of 3 parts." }
        val (data, iv, key) = listOf(parts[0], parts[1], parts[2]).map { Base64.decode(it, Base64.DEFAULT) }
        val secretKey = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
        val resultBytes = cipher.doFinal(data)
        return resultBytes.toString(Charsets.UTF_8)
    }

    /**
     * Overrides the base location, so clearData on this class deletes the file from filesDir
     * rather than from the nncrypto subdirectory.
     */
    override val file: File
        get() = File(NNApplication.getContext().filesDir, keyName)

    override fun init() {}
}
