package com.ixnevia.android.checkout.ordersummary

/**
 * Always returns an empty string.
 **/
object EmptyStringSupplier : Function0<String> {

    override fun invoke(): String {
        return ""
    }
}
