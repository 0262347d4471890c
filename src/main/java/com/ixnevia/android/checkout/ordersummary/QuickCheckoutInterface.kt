/*
 * Declares the quick checkout actions callers can trigger: delivery method and type changes, state
 * updates, extra option presses, and showing phone input, gift card, payment and billing address
 * views.
 */
package com.ixnevia.android.checkout.ordersummary

import com.ixnevia.android.checkout.ordersummary.adapter.OrderSummaryStateAdapter
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

interface QuickCheckoutInterface {
    fun updateDeliveryMethod(shippingMethod: ShippingMethod)
    fun showMobilePhoneInputBottomSheet(required: Boolean, delay: Long = 0)
    fun extraOptionPressed()
    fun updateState(type: OrderSummaryStateAdapter.Type)
    fun giftCardBottomSheet()
    fun deliveryTypeInteraction(deliveryType: String)
    fun showPaymentOptionsBottomSheet()
    fun showBillingAddressList()
}
