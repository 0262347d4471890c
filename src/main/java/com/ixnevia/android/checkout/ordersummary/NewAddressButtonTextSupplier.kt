/*
 * Returns the literal key string, not any resolved button text.
 */
package com.ixnevia.android.checkout.ordersummary

object NewAddressButtonTextSupplier : () -> String {

    override fun invoke(): String = "NewAddressListButtonText"

}
