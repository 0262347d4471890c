/*
 * Shows the loader, then in pickup mode sets the pickup address from the session names and the
 * submitted number; other modes only refresh the adapter, without the number.
 */
package com.ixnevia.android.checkout.ordersummary

import app.checkout.callbacks.CheckoutSession

class MobileNumberSubmitAction(private val activity: OrderSummaryActivity) : (String) -> Unit {
    override fun invoke(mobileNumber: String) {
        activity.showLoader(false, true)
        if (CheckoutSession.data.checkoutMode == "CheckoutPickupDeliveryTag") {
            activity.presenter.setPickUpAddress(firstName = CheckoutSession.data.firstName, lastName = CheckoutSession.data.lastName, mobileNumber = mobileNumber)
        } else {
            activity.presenter.updateAdapter()
        }
    }
}
