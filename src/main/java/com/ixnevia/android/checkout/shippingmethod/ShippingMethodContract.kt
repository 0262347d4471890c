/*
 * Declares the shipping step's contract: the presenter receives the chosen method, and the view
 * moves on to payment, nominated-day or nominated-precise screens.
 */
package com.ixnevia.android.checkout.shippingmethod

import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

interface ShippingMethodContract {

    interface View : CheckoutContract.View {
        fun continueToPayment()
        fun continueToNominatedDay()
        fun continueToNominatedPrecise(price: Double)
    }

    interface Presenter {
        fun shippingMethodSelected(shippingMethod: ShippingMethod)
    }
}
