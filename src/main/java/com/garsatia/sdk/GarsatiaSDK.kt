/*
 * Provides one shared SDK object that builds tracking payloads, posts them through a Retrofit
 * endpoint service authorised with the API key, encrypts card details and gathers a device
 * fingerprint. createInstance must run before getSharedInstance can return anything but null.
 * Session, temporary customer, customer and order ids are mutable fields that every payload copies
 * when it is built. Each track method goes through sendTrackEvent, which calls createPayload,
 * fills in the event fields and hands the result to postRequest. Failures are logged through
 * ravLog, and those from encryption and fingerprint tracking are also reported to the server by
 * sendErrorToGarsatia.
 */
package com.garsatia.sdk

import android.app.Application
import android.os.Build
import android.util.Base64
import androidx.annotation.RequiresApi
import com.garsatia.sdk.RavUtils.extractKeyParts
import com.garsatia.sdk.RavUtils.hexStringToBytes
import com.garsatia.sdk.models.CardDetails
import com.garsatia.sdk.models.EncryptedCard
import com.garsatia.sdk.models.EventData
import com.garsatia.sdk.models.EventMeta
import com.garsatia.sdk.models.Events
import com.garsatia.sdk.models.Fingerprint
import com.garsatia.sdk.models.Payload
import com.garsatia.sdk.models.GarsatiaRequest
import com.garsatia.sdk.services.EndpointService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ravLog
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

@Suppress("unused")
class GarsatiaSDK private constructor(private val application: Application, private val apiKey: String) {

    companion object {
        @Volatile
        private var instance: GarsatiaSDK? = null

        @JvmOverloads
        fun createInstance(application: Application, apiKey: String, callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            // Double-checked locking: @Volatile lets a thread that skips the lock still see a
            // fully published instance. Later calls return the first instance and ignore their new
            // application and apiKey, but they still call success.
            return try {
                (instance ?: synchronized(this) {
                    instance ?: run {
                        val newInstance = GarsatiaSDK(application, apiKey)
                        ravLog("Created a nice $newInstance")
                        instance = newInstance
                        ravLog("Instance is now a ${instance.toString()}")
                        newInstance
                    }
                }).also { callback?.success(it) }
            } catch (e: Exception) {
                // ravLog turns the exception into the error that is handed to failure, and the
                // caller gets null.
                ravLog(e).also { callback?.failure(it) }
                null
            }
        }

        @JvmOverloads
        fun getSharedInstance(callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            // With no instance yet, a GarsatiaError is built only so it can be passed to failure.
            // The elvis result is then replaced by null.
            return instance?.also {
                callback?.success(it)
            } ?: GarsatiaError("Instance not first created using Application application").also {
                callback?.failure(it)
            }.run { null }
        }

        /**
         * Digits become "0" and Latin letters, accented ones included, become "X", so "Ab 12"
         * gives "XX 00". panCleaned is true only when the whole value is 13 to 17 digits with
         * optional spaces or dashes between them, such as "4111 1111 1111 1111".
         */
        fun obfuscateInput(value: String): Map<String, Any> {
            return mapOf(
                "pastedValue" to value.replace("\\d".toRegex(), "0").replace("[a-zA-Z\\u00C0-\\u017F]".toRegex(), "X"),
                "panCleaned" to "\\b(?:\\d[ -]*){12,16}\\d\\b".toRegex().matches(value))
        }

    }

    /**
     * A null, blank or "0" value gets a fresh random id, so this field never holds null even after
     * trackLogOut clears it.
     */
    var sessionId: String? = generateRandomId()
        set(v) {
            field = if (v.isNullOrBlank() || v == "0")
                generateRandomId()
            else
                v
        }

    /**
     * This field works the same way: clearing it draws 10 new random bytes instead of storing
     * null.
     */
    var tempCustomerId: String? = bytesToHexString(getSomeBytes(10))
        set(v) {
            field = if (v.isNullOrBlank() || v == "0")
                bytesToHexString(getSomeBytes(10))
            else
                v
        }

    /**
     * Unlike the two ids above, a null, blank or "0" value is stored here as null.
     */
    var customerId : String? = null
        set(v) {
            field = if (v.isNullOrBlank() || v == "0")
                null
            else
                v
        }

    var orderId : String? = null
        set(v) {
            field = if (v.isNullOrBlank() || v == "0")
                null
            else
                v
        }

    private val deviceId: DeviceID = DeviceID.getSharedInstance(application)
    /**
     * Reads the id from the shared DeviceID object each time it is accessed.
     */
    val DeviceId : String
        get() = deviceId.id

    /**
     * Built once for each SDK object; the Gson converter turns request bodies into JSON.
     */
    private val endpointService: EndpointService =
        Retrofit.Builder().baseUrl("https://api.garsatia.net/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(EndpointService::class.java)

    /**
     * The sessionId fallback only matters because the type is nullable. The callback is called at
     * once, before the payload is returned.
     */
    fun createPayload(callback: GarsatiaCallback<Payload>?): Payload {
        return Payload(
            "0.2.8",
            deviceId.id,
            "android",
            Fingerprint.getMobileIPAddress(),
            sessionId ?: generateRandomId(),
            customerId,
            tempCustomerId
        ).also { callback?.success(it) }
    }

    /**
     * The apiKey is sent with a "token " prefix. The request is queued here only when a callback
     * is given; otherwise the caller must queue it.
     */
    fun postRequest(path: String, body: Any?, callback: GarsatiaRequestCallback?): GarsatiaRequest {
        return GarsatiaRequest(
            endpointService.doData(
                token = "token ".plus(apiKey),
                path = path,
                body = body
            )
        ).also { callback?.run { it.enqueue(this) } }
    }

    @JvmOverloads
    fun trackPaste(value: CharSequence, pageTitle: String? = null, callback: GarsatiaRequestCallback? = null): GarsatiaRequest
            = trackPaste(value.toString(), pageTitle, callback)

    @JvmOverloads
    fun trackPaste(value: String, pageTitle: String? = null, callback: GarsatiaRequestCallback? = null): GarsatiaRequest
            = sendTrackEvent("track", "paste", obfuscateInput(value), pageTitle, callback)

    @JvmOverloads
    fun trackLogOut(pageTitle: String? = null, payload: Any? = null, callback: GarsatiaRequestCallback? = null): GarsatiaRequest {
        // The event payload is built before the reset, so the logout event still carries the old
        // ids. Through the setters, sessionId and tempCustomerId then get fresh random values, and
        // customerId and orderId become null.
        return sendTrackEvent("track", "LOGOUT", payload, pageTitle, callback).also { _ ->
            orderId = null
            tempCustomerId = null
            customerId = null
            sessionId = null
        }
    }

    @JvmOverloads
    fun trackLogIn(
        customerId: String,
        pageTitle: String? = null,
        payload: Any? = null,
        callback: GarsatiaRequestCallback? = null
    ): GarsatiaRequest {
        // This is set before sending so the LOGIN payload carries the id. A blank or "0" value is
        // stored as null.
        this.customerId = customerId
        return sendTrackEvent("track", "LOGIN", payload, pageTitle, callback)
    }

    @JvmOverloads
    fun trackPage(pageTitle: String, payload: Any? = null, callback: GarsatiaRequestCallback? = null): GarsatiaRequest {
        return sendTrackEvent("track", "PAGE_LOADED", payload, pageTitle, callback)
    }

    @JvmOverloads
    fun trackEvent(
        eventType: String,
        pageTitle: String? = null,
        payload: Any? = null,
        callback: GarsatiaRequestCallback? = null
    ): GarsatiaRequest {
        return sendTrackEvent("track", eventType, payload, pageTitle, callback)
    }

    fun generateRandomId(): String = bytesToHexString(getSomeBytes(10))
    /**
     * The time is read once and stored in milliseconds in EventMeta. The payload is wrapped in a
     * one-element Events array and posted to "click".
     */
    private fun sendTrackEvent(type: String, name: String, data: Any?, pageTitle: String?, callback: GarsatiaRequestCallback?): GarsatiaRequest {
        val now = Date()

        return createPayload(null).apply {
            eventType = type
            eventData = EventData(name, data)
            // The this@GarsatiaSDK qualifier is needed because inside apply, the Payload's own
            // orderId and sessionId members hide the SDK's.
            orderId = this@GarsatiaSDK.orderId
            eventMeta = EventMeta("android", this@GarsatiaSDK.deviceId.id, this@GarsatiaSDK.sessionId, pageTitle, now.time)
        }.let {
            postRequest("click", Events(arrayOf(it)), callback)
        }
    }

    /**
     * The exception is always logged and returned. It is uploaded only when the logged message has
     * no "apiKey" in it. The body holds the stack frames joined by newlines, or toString() when
     * there are no frames. Errors while posting are swallowed, so reporting never throws.
     */
    fun sendErrorToGarsatia(exception: Exception): GarsatiaError {
        return ravLog(exception).also { error ->
            createPayload(null).also {
                val message = error.message
                if (!message.contains("apiKey")) {
                    it.error = if (exception.stackTrace.isNotEmpty()) {
                        exception.stackTrace.joinToString("\n")
                    } else {
                        exception.toString()
                    }
                    try {
                        postRequest("fingerprinterror?source=android", it, null).enqueue()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @JvmOverloads
    fun encryptCard(cardDetails: CardDetails, rsaKey: String, callback: GarsatiaCallback<EncryptedCard>? = null): EncryptedCard? {
        return try {

            val cardDetailString = cardDetails.toString().toByteArray()

            // first = key id, second = modulus, third = exponent
            val rsaKeyParts = extractKeyParts(rsaKey)

            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(256, SecureRandom())

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val key = keyGenerator.generateKey()

            val iv: ByteArray = getSomeBytes(16)
            val ivSpec = IvParameterSpec(iv)

            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec)

            val cipherText = cipher.doFinal(cardDetailString)

            val cryptoFactory = KeyFactory.getInstance("RSA")
            // Signum 1 reads the bytes as positive, so a leading byte of 0x80 or more is not taken
            // as a negative number.
            val modulus = BigInteger(1, hexStringToBytes(rsaKeyParts.second))
            val exponent = BigInteger(1, hexStringToBytes(rsaKeyParts.third))

            val publicKey = cryptoFactory.generatePublic(RSAPublicKeySpec(modulus, exponent))

            val rsaCipher = Cipher.getInstance("RSA/NONE/OAEPwithSHA-256andMGF1Padding")
            rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val base64IV = Base64.encodeToString(cipher.iv, Base64.NO_WRAP);
            // NO_WRAP keeps line breaks out, so the joined string splits on "|" into exactly a key
            // and an IV.
            val keyAndIvCombi = (Base64.encodeToString(key.encoded, Base64.NO_WRAP) + "|" + base64IV).toByteArray()

            EncryptedCard(
                Base64.encodeToString(cipherText, Base64.NO_WRAP),
                Base64.encodeToString(rsaCipher.doFinal(keyAndIvCombi), Base64.NO_WRAP),
                "RSAOAEP_WITH_AES_256_GCM",
                rsaKeyParts.first
            ).also { callback?.success(it) }
        } catch (e: Exception) {
            callback?.failure(sendErrorToGarsatia(e))
            null
        }
    }

    @JvmOverloads
    fun generateFingerprint(callback: GarsatiaCallback<Fingerprint>? = null): Fingerprint? {
        return try {
            // Exceptions from the Fingerprint constructor are logged, passed to failure, and
            // turned into null.
            Fingerprint(application).also { callback?.success(it) }
        } catch (e: Exception) {
            ravLog(e).also { callback?.failure(it) }.run { null }
        }
    }

    @Throws(IOException::class)
    fun runEncryption(cipher: Cipher, plainText: ByteArray): ByteArray {
        val ous = ByteArrayOutputStream()
        val ins = CipherOutputStream(ous, cipher)

        val len = plainText.size
        val blockSize = cipher.blockSize

        for (offset in 0 until len step blockSize) {

            var endIndex = offset + blockSize
            if (endIndex > len) {
                endIndex = len
            }

            ins.write(plainText.slice(offset until endIndex).toByteArray())
        }
        ins.close()

        return ous.toByteArray()
    }

    @JvmOverloads
    fun trackFingerprint(callback: GarsatiaRequestCallback? = null): GarsatiaRequest? {
        return try {
            // createPayload calls the closure's success before the fingerprint is attached. The
            // failure-only callback sends fingerprint errors on to the caller. Because apply is
            // inline, the return inside it leaves trackFingerprint itself.
            createPayload(GarsatiaSDKTrackFingerprintBodyClosure(callback)).apply {
                generateFingerprint(object : GarsatiaFailureCallback<Fingerprint>() {
                    override fun failure(error: GarsatiaError) {
                        callback?.failure(error)
                    }
                })?.let { android = it } ?: run {
                    // fingerprint null so return early.
                    return null
                }
            }.let {
                // The request is queued only when a callback is given, as in postRequest.
                GarsatiaRequest(endpointService.sendFingerprint("token $apiKey", it))
            }.also {
                callback?.run {
                    it.enqueue(this)
                }
            }
        } catch (e: Exception) {
            sendErrorToGarsatia(e).also { callback?.failure(it) }.run { null }
        }
    }

}
