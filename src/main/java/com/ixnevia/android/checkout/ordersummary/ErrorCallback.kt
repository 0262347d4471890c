/*
 * Reports every network error to the callback as the DefaultApiErrorMessage settings string,
 * ignoring the Throwable's details.
 */
package com.ixnevia.android.checkout.ordersummary

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class ErrorCallback(
    private val callback: (String) -> Unit
) : ErrorListener {
    override fun onErrorResponse(e: Throwable) {
        callback(NNSettingsString("DefaultApiErrorMessage"))
    }
}
