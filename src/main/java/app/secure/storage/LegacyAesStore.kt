/*
 * Decrypts the old password file, which sits directly in the files dir rather than the nncrypto
 * subfolder. It splits the file on ']' into Base64 ciphertext, IV and raw AES key, then runs
 * AES-CBC with PKCS5 padding. Encryption always throws.
 */
package app.secure.storage

import android.util.Base64
import app.core.BaseApplication
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Crypto store for legacy passwords, used only for migrating them.
 */
class LegacyAesStore(keyName: String = "fwlogin") : SecureStore(keyName) {
    /**
     * There is nothing to load, since the key comes from the file itself.
     */
    override fun init() {}

    override fun encrypt(plaintext: String): Nothing {
        throw IllegalStateException("Don't use this Crypto for encryption. For migrating old data only.")
    }

    override fun decrypt(): String {
        val parts = String(file.readBytes()).split("]")
        // For example, content 'abc]def' splits into two parts and is rejected before any
        // decoding.
        if (parts.size != 3) throw IllegalArgumentException("Invalid data, should be made of 3 parts.")
        val data: ByteArray = Base64.decode(parts[0], Base64.DEFAULT)
        val iv: ByteArray = Base64.decode(parts[1], Base64.DEFAULT)
        val aesKeyBytes: ByteArray = Base64.decode(parts[2], Base64.DEFAULT)
        val key = SecretKeySpec(aesKeyBytes, "AES")

        val ivspec = IvParameterSpec(iv)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, ivspec)
        return String(cipher.doFinal(data))
    }

    override val file: File
        get() {
            return File(BaseApplication.getContext().filesDir, keyName)
        }
}
