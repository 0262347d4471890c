/*
 * Supplies the gift card row type so the adapter inflates its gift card layout.
 */
package com.ixnevia.android.checkout.paymentmethod

import com.ixnevia.android.utils.ViewType

class GiftCard : ViewType {
    override val viewType: Int get() = PaymentMethodAdapter.PAYMENT_GIFT
}
