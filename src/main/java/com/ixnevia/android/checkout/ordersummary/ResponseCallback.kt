/*
 * Runs a no-argument callback whenever a network NNVoid response arrives, ignoring the response
 * value.
 */
package com.ixnevia.android.checkout.ordersummary

import com.cyrolor.framework.nnnetwork.network.Listener
import com.cyrolor.framework.nnnetwork.network.utils.NNVoid

class ResponseCallback<in T>(
    private val callback: () -> Unit
) : Listener<NNVoid> {
    override fun onResponse(response: NNVoid) {
        callback()
    }
}
