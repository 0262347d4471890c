/*
 * Singleton that holds the app's password in an AES-GCM store. On first use it moves passwords
 * left by the legacy AES and RSA stores into that store and deletes their files.
 */
package app.secure.storage

import app.telemetry.Telemetry

object PasswordManager {

    @JvmField
    val instance: PasswordManager = this

    private val store: SecureStore

    init {
        val newStore = AesGcmStore()
        newStore.init()
        // store must be set before migration because savePassword writes through it.
        store = newStore

        try {
            migrateLegacyPasswords()
        } catch (e: Exception) {
            // Ignore migration errors
        }
    }

    private fun migrateLegacyPasswords() {
        val legacy = LegacyAesStore()
        try {
            if (legacy.file.exists()) {
                savePassword(legacy.decrypt())
            }
        } catch (e: Exception) {
            Telemetry.logEvent("Password migration failure", mapOf("Error" to (e.message ?: "")))
        } finally {
            // Runs whether or not decryption worked, so a legacy file that fails to decrypt is
            // dropped rather than retried.
            legacy.file.delete()
        }

        // Attempt migration up from pre-M version
        if (store is AesGcmStore) {
            val premCrypto = RsaKeyStore()
            try {
                if (premCrypto.file.exists()) {
                    premCrypto.init()
                    // encrypt overwrites the GCM file, so when both old files exist this RSA
                    // password replaces the legacy one.
                    savePassword(premCrypto.decrypt())
                }
            } catch (e: Exception) {
                Telemetry.logEvent("Pre-M password migration failure", mapOf("Error" to (e.message ?: "")))
            } finally {
                premCrypto.file.delete()
            }
        }
    }

    fun savePassword(password: String) {
        store.encrypt(password)
    }

    fun loadPassword(): String {
        return store.decrypt()
    }

    /**
     * Checks only that the file is present, not that it decrypts.
     */
    fun passwordExists(): Boolean = store.file.exists()

    fun deletePassword(): Boolean = store.file.delete()
}
