/*
 * Returns the literal key name for the state sheet title.
 */
package com.ixnevia.android.checkout.ordersummary

object ShippingStateTitleSupplier : () -> String {

    override fun invoke(): String = "StateShippingBottomSheetTitle"
}
