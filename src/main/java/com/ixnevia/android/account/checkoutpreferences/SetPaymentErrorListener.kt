/*
 * Unlike the listeners that send DefaultApiErrorMessage, passes the throwable's own localized
 * message, or an empty string when it has none, then logs a fixed debug message.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.ErrorListener

import timber.log.Timber

class SetPaymentErrorListener(callback: (String) -> Unit) : ErrorListener {
    val callback: (String) -> Unit = callback

    override fun onErrorResponse(e: Throwable) {
        callback(e.localizedMessage ?: "")
        Timber.d(null as Throwable?, "Checkout Preferences: Failed Set Preferred Payment")
    }
}
