/*
 * Ignores the view it is given; returns true only when the checkout session holds both a VAT
 * message and a shipping address.
 */
package com.ixnevia.android.checkout

import android.view.View
import app.checkout.callbacks.CheckoutSession

object CheckoutReadyPredicate : (View) -> Boolean {
    override fun invoke(it: View): Boolean {
        return CheckoutSession.data.vatDisplayMessage != null && CheckoutSession.data.shippingAddress != null
    }
}
