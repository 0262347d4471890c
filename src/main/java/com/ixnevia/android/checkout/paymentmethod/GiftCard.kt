package com.ixnevia.android.checkout.paymentmethod

import com.ixnevia.android.utils.ViewType

class GiftCard : ViewType {
    override fun getViewType() = PaymentMethodAdapter.PAYMENT_GIFT
}
