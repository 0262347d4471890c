/*
 * Behaves like NullCallbackErrorListener: the error is dropped and onError receives null.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.ErrorListener

internal class NullResultErrorListener constructor(
    private val onError: (String?) -> Unit
) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        onError(null)
    }
}
