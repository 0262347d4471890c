/*
 * Holds the app's single password through one Crypto chosen when the object first loads:
 * CryptoImpl from API 23 on, CryptoPreMImpl below. Loading also runs a migration that decrypts any
 * legacy or pre-M file, re-saves its password through the active Crypto and deletes the old file.
 * Save, load, exists and delete all act on the active Crypto.
 */
package com.cyrolor.framework.nnbase.security

import android.os.Build
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object Security {

    /**
     * Declared before the init block, so it is built and initialised before migration calls
     * savePassword.
     */
    private val mActiveCrypto: Crypto = run {
        val activePassword = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) CryptoImpl() else CryptoPreMImpl()
        activePassword.init()
        activePassword
    }

    fun migrateLegacy(key: String, crypto: Crypto) {
        val legacyCrypto = CryptoLegacyImpl(key)
        try {
            if (legacyCrypto.file.exists()) {
                crypto.encrypt(legacyCrypto.decrypt())
            }
        } catch (e: Exception) {
            ExceptionLogging.logException(e)
        } finally {
            // Runs even when decryption fails, so an unreadable legacy file is removed rather than
            // retried.
            legacyCrypto.clearData()
        }
    }

    init {
        try {
            migrateLegacyPasswords()
        } catch (e: Exception) {
            // Migration is best-effort; failures are ignored
        }
    }

    fun migrateLegacyPasswords() {
        // Move a password stored by the legacy implementation into the active one
        val legacyCrypto = CryptoLegacyImpl()
        try {
            if (legacyCrypto.file.exists()) {
                savePassword(legacyCrypto.decrypt())
            }
        } catch (e: Exception) {
            ExceptionLogging.logEvent("Password migration failure", mapOf("Error" to (e.message ?: "")))
        } finally {
            legacyCrypto.file.delete()
        }
        // The pre-M file is moved only when the active Crypto is CryptoImpl; otherwise that same
        // file is the active store.
        if (mActiveCrypto is CryptoImpl) {
            // Move a password stored by the pre-M implementation into the active one
            val preMCrypto = CryptoPreMImpl()
            try {
                if (preMCrypto.file.exists()) {
                    // init is needed before decrypt touches the keystore, and it is skipped when
                    // there is nothing to move.
                    preMCrypto.init()
                    // Runs after the legacy step, so if both files exist the pre-M password
                    // overwrites the one just saved.
                    savePassword(preMCrypto.decrypt())
                }
            } catch (e: Exception) {
                ExceptionLogging.logEvent("Pre-M password migration failure", mapOf("Error" to (e.message ?: "")))
            } finally {
                preMCrypto.file.delete()
            }
        }
    }

    fun passwordExists(): Boolean = mActiveCrypto.file.exists()

    fun savePassword(password: String) = mActiveCrypto.encrypt(password)

    /**
     * Removes only the file; the keystore entry stays and is reused by the next savePassword.
     */
    fun deletePassword(): Boolean = mActiveCrypto.file.delete()

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun loadPassword(): String = mActiveCrypto.decrypt()

}
