/*
 * Handles a String result for the order summary presenter's view, picking a message path by action
 * and hiding the loader after either path.
 */
package com.ixnevia.android.checkout.ordersummary

import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsString

class MessageLambda(
    private val action: Int,
    private val presenter: Any
) : Function1<String, Unit> {
    // action 0 shows the given message in a snackbar, action 1 toasts the default API error
    override fun invoke(p1: String) {
        // Other action values throw NullPointerException, and presenter must be an
        // OrderSummaryPresenter for the casts to succeed.
        when (action) {
            0 -> {
                (presenter as OrderSummaryPresenter).view?.displaySnackbar(p1)
                (presenter as OrderSummaryPresenter).view?.hideLoader()
            }
            1 -> {
                NNSettingsString("DefaultApiErrorMessage").toast()
                (presenter as OrderSummaryPresenter).view?.hideLoader()
            }
            else -> throw NullPointerException()
        }
    }
}
