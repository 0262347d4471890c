/*
 * Checkout stages in order, each with a step number starting at zero.
 */
package com.ixnevia.android.tracking

enum class CheckoutProgressStep(val step: Int) {
    LOGIN(0),
    BEGIN(1),
    DELIVERY(2),
    SHIPPING(3),
    PAYMENT(4),
    REVIEW(5)
}
