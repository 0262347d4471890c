/*
 * Sends the default API error message to onError for every payment types failure, with showPopUp
 * always false.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class PaymentTypesErrorListener(private val onError: (showPopUp: Boolean, message: String) -> Unit) :
    ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        onError(false, NNSettingsString("DefaultApiErrorMessage"))
    }
}
