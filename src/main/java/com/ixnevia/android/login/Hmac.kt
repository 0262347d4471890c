/*
 * Holds a shared secret token and signs strings with HMAC-SHA256, returning lowercase hex. On API
 * 23 and above the token's UTF-8 bytes are imported into the Android KeyStore under one fixed
 * alias that allows signing only. On older devices the token goes through a CryptoPreMImpl
 * instance built in the init block instead. Every public method branches on the same SDK check, so
 * saving, testing, clearing and signing always use the same store. saveToken must run before sign,
 * or sign throws IllegalStateException.
 */
package com.ixnevia.android.login

import android.os.Build
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection

import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.security.Crypto
import com.cyrolor.framework.nnbase.security.CryptoPreMImpl
import com.cyrolor.framework.nnbase.security.Security

import java.io.File
import java.nio.charset.StandardCharsets
import java.security.KeyStore

import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Manages the HMAC signing secret token.
 *
 * On API 23+ the token is imported into the Android KeyStore as an HmacSHA256 key;
 * on older devices it is stored encrypted through the legacy crypto.
 */
object Hmac {

    @JvmField
    val instance: Hmac = this
    
    private const val HMAC_KEY_ALIAS = "LoginHmacSecretKey"
    
    /**
     * The KeyStore must be loaded before any lookup, so it is loaded with no parameter as soon as
     * the object is first used.
     */
    private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }
    private val tokenFile = File(NNApplication.getContext().filesDir, "hmactoken")
    /**
     * Assigned only below API 23, and every read sits behind the same SDK check, so on newer
     * devices it is never touched.
     */
    private lateinit var preMCrypto: Crypto
    
    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            preMCrypto = CryptoPreMImpl("hmactoken")
                .apply {
                    init()
                    // existing signing token? Migrate to new Security
                    if (tokenFile.exists()) {
                        // Migration runs only when a token file was already written in filesDir,
                        // so fresh installs skip it.
                        Security.migrateLegacy("hmactoken", this)
                    }
                }
        }
    }
    
    fun hasToken(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyStore.containsAlias(HMAC_KEY_ALIAS)
        } else {
            preMCrypto.file.exists()
        }
    
    fun saveToken(token: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The raw UTF-8 bytes of the token are the key material, with no hashing or length
            // check.
            val key = SecretKeySpec(token.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
            keyStore.run {
                // Saving again under the same alias replaces the earlier key, so the latest token
                // always wins.
                setEntry(
                    HMAC_KEY_ALIAS,
                    KeyStore.SecretKeyEntry(key),
                    KeyProtection.Builder(KeyProperties.PURPOSE_SIGN).build()
                )
            }
        } else {
            // prior to M, the token is encrypted with the legacy crypto
            preMCrypto.encrypt(token)
        }
    }
    
    fun clearToken() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyStore.deleteEntry(HMAC_KEY_ALIAS)
        } else {
            preMCrypto.clearData()
        }
    }
    
    fun sign(plaintext: String): String {
        if (!hasToken()) {
            throw IllegalStateException("Don't have a signing token")
        }
    
        val mac = Mac.getInstance("HmacSHA256")
        
        val key: SecretKey = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyStore.getKey(HMAC_KEY_ALIAS, null) as SecretKey
        } else {
            val token = preMCrypto.decrypt()
            // This rebuilds the key exactly as saveToken does on newer devices, so one token gives
            // the same signature on either path.
            SecretKeySpec(token.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
        }
        mac.init(key)
        val rawHmac = mac.doFinal(plaintext.toByteArray(StandardCharsets.UTF_8))
        // Each byte is masked to 0..255 before formatting, so byte -1 becomes "ff" and not a
        // sign-extended value, and the 32-byte MAC becomes 64 hex characters.
        return rawHmac.joinToString("") { "%02x".format(0xFF and it.toInt()) }
    }
}
