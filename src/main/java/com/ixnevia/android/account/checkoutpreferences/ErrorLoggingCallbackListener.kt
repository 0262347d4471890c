/*
 * On a network error, logs the throwable through the REST client first, then runs the no-argument
 * callback.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.ErrorListener

class ErrorLoggingCallbackListener(callback: () -> Unit) : ErrorListener {
    val callback: () -> Unit = callback

    override fun onErrorResponse(e: Throwable) {
        CheckoutPreferencesRestClient.logError(e)
        callback()
    }
}
