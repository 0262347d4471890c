/*
 * Builds a device payload, attaches a fingerprint to it and enqueues it for upload, sending every
 * failure to handleError with the caller's callback. TrackFingerprintCoroutine.run creates the
 * payload first, then starts generateFingerprint with a FingerprintCallback that holds it. On
 * success the fingerprint is stored in the payload before the request is built, so that order must
 * stay. The inner classes read apiKey, customerId, deviceId and application from the enclosing
 * instance.
 */
/*
 * Provides a single shared entry point that turns app calls into tracking events and sends them
 * through an EventTracker. createInstance must run before getSharedInstance can return anything;
 * it also points EndpointService at the URL chosen for the API key. Public track methods build a
 * one-item Events batch in trackPayload, which reads the mutable customerId, tempCustomerId,
 * orderId and sessionId at call time. Fingerprint work and trackFingerprint run on a background IO
 * scope, while the other track methods run on the caller's thread.
 */
package com.garsatia.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.Keep
import app.resources.ResourceIds
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.sdk.models.EventData
import com.garsatia.core.model.EventMeta
import com.garsatia.core.model.Events
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.EndpointService
import com.garsatia.core.repository.EnvironmentManager
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.util.ByteUtils
import com.garsatia.core.util.LogUtils
import com.garsatia.core.util.GarsatiaUtils
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.repository.GarsatiaFingerprintRequest

class GarsatiaSDK private constructor(
    private val application: Application,
    private val apiKey: String
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later fingerprint calls
     * still run; work is dispatched to the IO pool.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A public read / write Customer ID used to connect various plugin data to analytical and
     * other associated customer data.
     */
    var customerId: String? = null
        set(value) {
            // Blank text and the literal "0" both clear the id, so "", "  " and "0" each store
            // null.
            field = if (value.isNullOrBlank() || (value == "0")) {
                null
            } else value
        }

    /**
     * A public read / write Order ID used to connect various plugin data to analytical and
     * other associated customer order data.
     */
    var orderId: String? = null
        set(value) {
            // Same rule as customerId: blank or "0" stores null, and any other text is kept as
            // given.
            field = if (value.isNullOrBlank() || (value == "0")) {
                null
            } else value
        }

    /**
     * A public read / write SessionID to determine separate customer sessions. A blank value
     * is replaced with a new random session.
     */
    var sessionId: String? = GarsatiaUtils.randomSession()
        get() = field
        set(value) {
            // Unlike customerId, a blank, null or "0" assignment does not clear the session; it
            // starts a new random one, so trackLogOut's null assignment rotates the session.
            field = if (value.isNullOrBlank() || (value == "0")) {
                GarsatiaUtils.randomSession()
            } else {
                value
            }
        }

    /**
     * A public read / write Customer ID used to connect various plugin data to analytical and
     * other associated customer data.
     * This is generated from random bytes and can be replaced with your own id if you like.
     */
    var tempCustomerId: String? = ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(10))
        get() = field
        set(value) {
            // A rejected value is replaced by a fresh hex string built from ten bytes from
            // ByteUtils.getSomeBytes, so assigning null yields a new temporary id, not null.
            field = if (value.isNullOrBlank() || (value == "0")) {
                ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(10))
            } else {
                value
            }
        }

    /**
     * Resolved once at construction; getDeviceId and every payload read its id from this shared
     * DeviceId instance.
     */
    private val deviceInfo = DeviceId.getSharedInstance(application)

    /**
     * Returns, from [DeviceId], the id of this app installation on the device
     */
    fun getDeviceId() = deviceInfo.id

    /**
     * A Public method generating a [Fingerprint] instance from the device.
     * @param callback - [GarsatiaCallback] returning a [Fingerprint]
     */
    fun generateFingerprint(callback: GarsatiaCallback<Fingerprint>? = null) {
        // Runs on the IO scope, so the callback fires on a background thread, not the caller's;
        // any exception is logged and passed to failure instead of escaping the coroutine.
        scope.launch {
            try {
                val fingerprint = Fingerprint(application, eventTracker)
                callback?.success(fingerprint)
            } catch (e: Exception) {
                val garsatiaError = GarsatiaError(LogUtils.log(e))
                callback?.failure(garsatiaError)
            }
        }
    }

    /**
     * Built on first use, which may come from generateFingerprint, a track call or handleError. It
     * receives customerId as it stands at that moment; later changes reach requests only through
     * trackPayload.
     */
    private val eventTracker by lazy {
        EventTracker(apiKey, customerId, application.applicationContext)
    }

    /**
     * Wraps the error in a MobileError stamped with the current epoch milliseconds and tagged
     * "panic", reports it, and then notifies the optional callback.
     */
    internal fun handleError(exceptionMessage: GarsatiaError, callback: GarsatiaRequestCallback? = null) {
        val garsatiaErrorPayload = MobileError(System.currentTimeMillis(), "", "panic", exceptionMessage.message)
        eventTracker.sendMobileReport(garsatiaErrorPayload)
        callback?.failure(exceptionMessage)
    }

    @Keep
    companion object {
        @JvmOverloads
        fun createInstance(
            application: Application, apiKey: String,
            callback: GarsatiaCallback<GarsatiaSDK>? = null
        ): GarsatiaSDK? {
            // Double-checked locking: the unsynchronized read skips the lock once an instance
            // exists, and the second read inside the lock stops two threads from both constructing
            // one. Later calls return the first instance, ignore the new application and apiKey,
            // and still report success.
            return try {
                instance ?: synchronized(this) {
                    instance ?: GarsatiaSDK(application, apiKey).also {
                        LogUtils.log("Created a nice $it")
                        instance = it
                        LogUtils.log("Instance is now a $instance")
                        // The base URL is set only when the first instance is built, so a later
                        // createInstance with another key does not change the endpoint.
                        EndpointService.baseUrl = EnvironmentManager.getApiUrl(apiKey)
                        LogUtils.log("GarsatiaSDK is pointing at ${EndpointService.baseUrl}")
                    }
                }.also { callback?.success(it) }
            } catch (e: Exception) {
                val garsatiaError = GarsatiaError(LogUtils.log(e))
                callback?.failure(garsatiaError)
                null
            }
        }

        @JvmOverloads
        fun getSharedInstance(callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            // Never creates an instance; without an earlier createInstance it reports failure and
            // returns null.
            return if (instance != null) {
                instance.also { callback?.success(it as GarsatiaSDK) }
            } else {
                GarsatiaError("Instance not first created using Application application").also { callback?.failure(it) }
                null
            }
        }

        /**
         * Volatile makes the instance written inside the lock visible to the unsynchronized check
         * in createInstance and to getSharedInstance.
         */
        @Volatile
        private var instance: GarsatiaSDK? = null
    }

    ////////////////////////////////////////////// Page events ////////////////////////////////////////////////////////
    /**
     * Track add to cart events
     * @param callback - [GarsatiaRequestCallback] returning the result of calling Garsatia's API.
     */
    @JvmOverloads
    fun trackAddToCart(pageTitle: String?, itemName: String? = null, quantity: Int? = 0, callback: GarsatiaRequestCallback? = null) {
        // The item name and quantity travel as a map; a missing itemName is sent as a null value,
        // and quantity defaults to 0.
        trackGeneric("track", "ADD_TO_CART", mapOf("itemName" to itemName, "quantity" to quantity), pageTitle, callback)
    }

    /**
     * Track add to wishlist events
     * @param callback - [GarsatiaRequestCallback] returning the result of calling garsatia's API.
     */
    @JvmOverloads
    fun trackAddToWishlist(pageTitle: String?, itemName: String? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric("track", "ADD_TO_WISHLIST", mapOf("itemName" to itemName), pageTitle, callback)
    }

    /**
     * Track generic event
     * @param callback - [GarsatiaRequestCallback] returning the result of calling garsatia's API.
     */
    @JvmOverloads
    fun trackEvent(eventType: String, pageTitle: String? = null, payload: Any? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric("track", eventType, payload, pageTitle,  callback)
    }

    /**
     * Track fingerprint
     * @param callback - [GarsatiaRequestCallback] returning the result of calling garsatia's API.
     */
    @JvmOverloads
    fun trackFingerprint(callback: GarsatiaRequestCallback? = null) {
        // The call only launches the work and returns at once; TrackFingerprintCoroutine is
        // run on the IO scope with the callback.
        scope.launch {
            TrackFingerprintCoroutine(callback).run()
        }
    }

    /**
     * Track log in events with optional Customer ID
     * @param customerId - optional [String]
     * @param callback - [GarsatiaRequestCallback] returning the result of calling Garsatia's API.
     */
    @JvmOverloads
    fun trackLogIn(customerId: String?, pageTitle: String? = null, payload: Any? = null, callback: GarsatiaRequestCallback? = null) {
        // Set before the event is built so the LOGIN payload carries the new id; a blank or "0" id
        // clears it instead.
        this.customerId = customerId
        trackGeneric("track", "LOGIN", payload, pageTitle, callback)
    }

    /**
     * Track log out events and reset the customerId / tempCustomerId / sessionId / orderId parameters
     * @param callback - [GarsatiaRequestCallback] returning the result of calling Garsatia's API.
     */
    @JvmOverloads
    fun trackLogOut(pageTitle: String? = null, payload: Any? = null, callback: GarsatiaRequestCallback? = null) {
        // The LOGOUT payload is built from the current ids before they are reset. Afterwards
        // orderId and customerId become null, while tempCustomerId and sessionId get fresh random
        // values.
        trackGeneric("track", "LOGOUT", payload, pageTitle, callback)
        orderId = null
        tempCustomerId = null
        customerId = null
        sessionId = null
    }

    /**
     * Track page loaded events
     * @param callback - [GarsatiaRequestCallback] returning the result of calling Garsatia's API.
     */
    @JvmOverloads
    fun trackPage(pageTitle: String?, payload: Any? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric("track", "PAGE_LOADED", payload, pageTitle,  callback)
    }

    /**
     * Track generic paste event
     * @param callback - [GarsatiaRequestCallback] returning the result of calling garsatia's API.
     */
    @JvmOverloads
    fun trackPaste(pageTitle: String? = null, value: String, callback: GarsatiaRequestCallback? = null) {
        // Only the first item of the current primary clip is compared with value; each missing
        // piece ends the call with its own failure message and sends nothing.
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Ask the Clipboard Manager to return the current ClipData
        // This returns a ClipData object
        val clip = clipboard.primaryClip

        // If there wasn't any data, return
        if (clip == null) {
            callback?.failure(GarsatiaError(application.getString(ResourceIds.track_paste_clip_data_null)))
            return
        }

        // There may be more than one item, for simplicity, just get the first one
        val item = clip.getItemAt(0)

        // Make sure the item wasn't null
        if (item == null) {
            callback?.failure(GarsatiaError(application.getString(ResourceIds.track_paste_item_null)))
            return
        }

        // Get the text
        val text = item.text
        if (text == null) {
            callback?.failure(GarsatiaError(application.getString(ResourceIds.track_paste_pasted_text_null)))
            return
        }

        if (text.toString() == value) {
            trackGeneric("paste", "PASTE", ByteUtils.obfuscateInput(value), pageTitle, callback)

        } else {
            callback?.failure(GarsatiaError(application.getString(ResourceIds.track_paste_negative)))
        }
    }

    /**
     * Track remove from cart events
     * @param callback - [GarsatiaRequestCallback] returning the result of calling Garsatia's API.
     */
    @JvmOverloads
    fun trackRemoveFromCart(pageTitle: String?, itemName: String? = null, quantity: Int? = 0, callback: GarsatiaRequestCallback? = null) {
        // Mirrors trackAddToCart with the same map shape, so both cart events can be read the same
        // way.
        trackGeneric("track", "REMOVE_FROM_CART", mapOf("itemName" to itemName, "quantity" to quantity), pageTitle, callback)
    }

    /**
     * Track remove from wishlist events
     * @param callback - [GarsatiaRequestCallback] returning the result of calling Garsatia's API.
     */
    @JvmOverloads
    fun trackRemoveFromWishlist(pageTitle: String?, itemName: String? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric("track", "REMOVE_FROM_WISHLIST", mapOf("itemName" to itemName), pageTitle, callback)
    }

    /**
     * Track search events
     * @param callback - [GarsatiaRequestCallback] returning the result of calling Garsatia's API.
     */
    @JvmOverloads
    fun trackSearch(pageTitle: String?, searchValue: String? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric("track", "SEARCH", mapOf("searchValue" to searchValue), pageTitle, callback)
    }

    /**
     * Track select option events
     * @param callback - [GarsatiaRequestCallback] returning the result of calling Garsatia's API.
     */
    @JvmOverloads
    fun trackSelectOption(pageTitle: String?, option: String? = null, optionValue: String? = null, callback: GarsatiaRequestCallback? = null) {
        // Both option fields are sent, each possibly null.
        trackGeneric("track", "SELECT_OPTION", mapOf("option" to option, "optionValue" to optionValue), pageTitle, callback)
    }

    /**
     * Track view page events
     * @param callback - [GarsatiaRequestCallback] returning the result of calling Garsatia's API.
     */
    @JvmOverloads
    fun trackViewContent(pageTitle: String?, contentType: String? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric("track", "VIEW_CONTENT", mapOf("contentType" to contentType), pageTitle, callback)
    }

    private fun trackGeneric(
        eventType: String,
        eventName: String,
        eventProperties: Any?,
        pageTitle: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        // Exceptions thrown while building or handing off the payload are reported through
        // handleError with the caller's callback, so the caller is told of the failure.
        try {
            eventTracker.sendToGarsatia(trackPayload(eventType, eventName, eventProperties, pageTitle), callback)
        } catch (e: Exception) {
            handleError(GarsatiaError(e.message), callback)
        }
    }

    private fun trackPayload(
        eventType: String,
        eventName: String,
        eventProperties: Any?,
        pageTitle: String? = null
    ): Events {
        // One timestamp is taken per event and stored as epoch milliseconds in EventMeta.
        val createdDate = Date()
        // The device id fills both the payload and its meta, so the two always match. The ids are
        // read at call time, so an event reflects any assignments made just before it.
        val payload = GarsatiaUtils.createPayload("1.0.2-ravelinandroid", getDeviceId(), customerId, tempCustomerId).also {
            it.eventType = eventType
            it.eventData = EventData(eventName, eventProperties)
            it.orderId = orderId
            it.eventMeta = EventMeta("android", getDeviceId(), sessionId, pageTitle, createdDate.time)
        }
        // Each call sends a batch holding exactly one payload.
        return Events(arrayOf(payload))
    }


    private inner class FingerprintCallback(
        private val payload: Payload,
        private val callback: GarsatiaRequestCallback?
    ) : GarsatiaFailureCallback<Fingerprint>() {
        /**
         * The fingerprint may be null; it is stored as it is and the payload is still sent, with
         * the caller's callback passed to enqueue.
         */
        override fun success(result: Fingerprint?) {
            payload.android = result

            // Finally send payload to server
            GarsatiaFingerprintRequest(
                application.applicationContext,
                apiKey,
                payload,
                customerId,
                "fingerprint"
            ).enqueue(callback)
        }

        override fun failure(e: GarsatiaError) {
            handleError(e, callback)
        }
    }

    private inner class PayloadErrorCallback(private val callback: GarsatiaRequestCallback?) :
        GarsatiaFailureCallback<Payload>() {
        override fun failure(e: GarsatiaError) {
            handleError(e, callback)
        }
    }

    private inner class TrackFingerprintCoroutine constructor(private val callback: GarsatiaRequestCallback?) {
        fun run() {
            try {
                val payload: Payload = GarsatiaUtils.createPayload(
                    libVer = "1.0.2-ravelinandroid",
                    deviceId = getDeviceId(),
                    customerId = customerId,
                    tempCustomerId = tempCustomerId,
                    callback = PayloadErrorCallback(callback)
                )

                generateFingerprint(FingerprintCallback(payload, callback))
            } catch (e: Exception) {
                handleError(GarsatiaError(e.message), callback)
            }
        }
    }
}
