/*
 * Reports any network error as the NNSettingsString text for DefaultApiErrorMessage; the callback
 * is optional, and when it is null the safe call skips it.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class OptionalErrorMessageListener(callback: ((String) -> Unit)?) : ErrorListener {
    val callback: ((String) -> Unit)? = callback

    override fun onErrorResponse(e: Throwable?) {
        callback?.invoke(NNSettingsString("DefaultApiErrorMessage"))
    }
}
