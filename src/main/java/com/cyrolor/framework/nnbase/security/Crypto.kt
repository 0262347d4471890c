/*
 * Defines the contract for storing one secret string per keyName in an app-private file.
 * Subclasses supply init, encrypt and decrypt, while the base supplies the file location and a
 * clearData that removes that file. Callers run init before the other methods.
 */
package com.cyrolor.framework.nnbase.security

import com.cyrolor.framework.nnbase.NNApplication
import java.io.File
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

abstract class Crypto(val keyName: String) {
    companion object {
        const val PROVIDER = "AndroidKeyStore"
        /**
         * Separates Base64 fields in stored files; Base64 output never contains this character, so
         * splitting on it is unambiguous.
         */
        const val DELIMITER = "]"
    }

    open fun clearData() {
        file.delete()
    }

    open val file: File
        get() {
            val mainDir = File(NNApplication.getContext().filesDir, "nncrypto")
            // The getter runs on every access, so the directory exists before the first write;
            // mkdirs does nothing when it is already there.
            mainDir.mkdirs()
            return File(mainDir, keyName)
        }

    abstract fun encrypt(plaintext: String)

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    abstract fun decrypt(): String

    abstract fun init()
}
