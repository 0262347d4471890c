package app.secure.storage

import app.core.BaseApplication
import java.io.File

/**
 * Base (abstract) class for creating local cryptographic storage
 *
 * Data saved on-disk under the app's files dir in nncrypto/{keyName}
 */
public abstract class SecureStore(val keyName: String) {

    abstract fun init()
    abstract fun encrypt(plaintext: String)
    abstract fun decrypt(): String

    /**
     * Resolves the File referenced to by this crypto store.
     */
    open val file: File
        get() {
            val context = BaseApplication.getContext()
            // The directory is created on every access so callers can write without checking that
            // it exists first.
            val dir = File(context.filesDir, "nncrypto")
            dir.mkdirs()
            return File(dir, keyName)
        }
}
