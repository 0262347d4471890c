/*
 * Without the shipping-state requirement, the state code goes to the presenter with isShipping.
 * With it, the code is stored on the session's shipping address, the flag is cleared and payment
 * proceeds.
 */
package com.ixnevia.android.checkout.ordersummary

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.model.State

class StateSelectedAction(
    private val requiresShippingState: Boolean,
    private val activity: OrderSummaryActivity,
    private val isShipping: Boolean
) : (State) -> Unit {
    override fun invoke(state: State) {
        if (!requiresShippingState) {
            activity.presenter.setAddressState(isShipping,state.code)
        } else {
            CheckoutSession.data.shippingAddress?.stateCode = state.code
            CheckoutSession.data.requiredShippingState = false
            activity.presenter.proceedPayment()
        }
    }
}
