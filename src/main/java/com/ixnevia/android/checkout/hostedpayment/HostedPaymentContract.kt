/*
 * Declares the two roles for finishing a hosted payment: the view shows the outcome and toggles
 * back-press blocking, and the presenter handles the returned URL.
 */
package com.ixnevia.android.checkout.hostedpayment

import app.checkout.callbacks.CheckoutView2

interface HostedPaymentContract {
    interface View: CheckoutView2 {
        fun orderComplete()
        fun showErrorDialog(message: String)
        fun stopBackPressed(stop: Boolean)
    }

    interface Presenter {
        fun parseOrderResponse(url: String)
    }
}
