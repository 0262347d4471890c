/*
 * Sends the settings string for the key DefaultApiErrorMessage to onError for every store info
 * failure.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class StoreInfoErrorListener(private val onError: (message: String) -> Unit) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        onError(NNSettingsString("DefaultApiErrorMessage"))
    }
}
