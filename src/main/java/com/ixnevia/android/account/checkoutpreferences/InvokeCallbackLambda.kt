/*
 * Wraps a no-argument callback as a function object that forwards each invocation to it.
 */
package com.ixnevia.android.account.checkoutpreferences

class InvokeCallbackLambda(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
