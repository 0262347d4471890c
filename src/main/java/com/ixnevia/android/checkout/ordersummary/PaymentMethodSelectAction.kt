/*
 * Sets the captured item as the payment method only when the current card id differs from the
 * selected reference; equal ids do nothing.
 */
package com.ixnevia.android.checkout.ordersummary

import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

class PaymentMethodSelectAction(private val activity: OrderSummaryActivity, private val item: BottomsheetInterface) : (String, String) -> Unit {
    override fun invoke(currentCardId: String, selectedPaymentRef: String) {
        if (currentCardId != selectedPaymentRef) {
            activity.presenter.setPaymentMethod(item.valueId, item.savedCard())
        }
    }
}
