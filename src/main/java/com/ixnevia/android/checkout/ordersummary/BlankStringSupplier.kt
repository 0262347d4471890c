/*
 * Supplies an empty string every time it is invoked.
 */
package com.ixnevia.android.checkout.ordersummary

object BlankStringSupplier : Function0<String> {
    override fun invoke(): String {
        return ""
    }
}
