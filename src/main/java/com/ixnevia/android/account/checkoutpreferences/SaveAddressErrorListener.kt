/*
 * Handles a failed address save by giving the callback the NNSettingsString text for
 * DefaultApiErrorMessage and then writing a fixed debug log line, so the message stays the same
 * whatever the error.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

import timber.log.Timber

class SaveAddressErrorListener(callback: (String) -> Unit) : ErrorListener {
    val callback: (String) -> Unit = callback

    override fun onErrorResponse(e: Throwable?) {
        callback(NNSettingsString("DefaultApiErrorMessage"))
        Timber.d(null as Throwable?, "Checkout Preferences: Failed Saved Address")
    }
}
