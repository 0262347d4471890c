/*
 * Wraps a String callback as a Function1, forwarding each value unchanged.
 */
package com.ixnevia.android.checkout.ordersummary

class ForwardStringLambda(
    private val callback: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        callback(p1)
    }
}
