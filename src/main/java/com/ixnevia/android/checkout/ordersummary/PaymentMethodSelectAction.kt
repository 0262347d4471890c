package com.ixnevia.android.checkout.ordersummary

import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

class PaymentMethodSelectAction(private val activity: OrderSummaryActivity, private val bi: BottomsheetInterface) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        if (p1 != p2) {
            activity.presenter.setPaymentMethod(bi.valueId, bi.savedCard())
        }
    }
}
