/*
 * Passes the result of a GarriLin details response to onSuccess, or passes its error message to
 * onError when the body has errors.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResponse
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResult

class GarriLinDetailsListener<in T>(private val onError: ((message: String) -> Unit)?,
                                            private val onSuccess: (result: GarriLinDetailsResult) -> Unit) : Listener {
    override fun onResponse(result: Any) {
        val response = result as GarriLinDetailsResponse
        if (response.hasErrors) {
            onError?.invoke(response.errorMessage)
        } else {
            val outcome = response.response
            // A response without errors but with a null result calls neither callback.
            if (outcome != null) {
                onSuccess(outcome)
            }
        }
    }
}
