/*
 * Error listener that drops the throwable, which may be null, and only runs the no-argument
 * callback.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.ErrorListener

class VoidErrorListener(callback: () -> Unit) : ErrorListener {
    val callback: () -> Unit = callback

    override fun onErrorResponse(e: Throwable?) {
        callback()
    }
}
