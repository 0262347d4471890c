/*
 * Builds a device payload, attaches a fingerprint to it and enqueues it for upload, sending every
 * failure to handleError with the caller's callback. TrackFingerprintCoroutine.run creates the
 * payload first, then starts generateFingerprint with a FingerprintCallback that holds it. On
 * success the fingerprint is stored in the payload before the request is built, so that order must
 * stay. The inner classes read apiKey, customerId, deviceId and application from the enclosing
 * instance.
 */
package com.garsatia.core

import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.GarsatiaFingerprintRequest
import com.garsatia.core.util.GarsatiaUtils

open class GarsatiaSDK {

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
                    version = "1.0.2-ravelinandroid",
                    deviceId = deviceId,
                    customerId = customerId,
                    tempCustomerId = tempCustomerId,
                    errorCallback = PayloadErrorCallback(callback)
                )

                generateFingerprint(FingerprintCallback(payload, callback))
            } catch (e: Exception) {
                handleError(GarsatiaError(e.message), callback)
            }
        }
    }
}
