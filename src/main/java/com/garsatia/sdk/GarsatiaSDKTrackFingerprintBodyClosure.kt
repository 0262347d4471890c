/*
 * Passes each failure on to the wrapped request callback, if one was given.
 */
package com.garsatia.sdk

import com.garsatia.sdk.models.Payload

internal class GarsatiaSDKTrackFingerprintBodyClosure(val callback: GarsatiaRequestCallback<Payload>?): GarsatiaFailureCallback<Payload>() {
    override fun failure(error: GarsatiaError) {
        callback?.failure(error)
    }
}
