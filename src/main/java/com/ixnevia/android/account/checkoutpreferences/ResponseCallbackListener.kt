/*
 * Success listener that discards the response value and runs only the no-argument callback.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.Listener

class ResponseCallbackListener<T>(callback: () -> Unit) : Listener<T> {
    val callback: () -> Unit = callback

    override fun onResponse(o: T) {
        callback()
    }
}
