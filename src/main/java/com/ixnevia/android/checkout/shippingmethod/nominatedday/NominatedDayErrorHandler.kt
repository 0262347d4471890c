/*
 * Handles a failed nominated-day request: for variant 0 or 1 it toasts the default API error text
 * and closes the presenter's screen.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday

import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class NominatedDayErrorHandler(val variant: Int, val presenter: Any) : ErrorListener {

    override fun onErrorResponse(error: Throwable) {
        // Both known variants show the default API error and close the screen
        when (variant) {
            0, 1 -> {
                // The toast is shown before the screen closes, and finishActivity is skipped when
                // the presenter's view is null.
                toast(NNSettingsString("DefaultApiErrorMessage"))
                (presenter as NominatedDayPresenter).view?.finishActivity()
            }
            else -> throw NullPointerException()
        }
    }
}
