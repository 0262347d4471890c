/*
 * Adapts a no-argument callback into a String consumer and discards the message it receives.
 */
package com.ixnevia.android.account.checkoutpreferences

class ErrorMessageCallbackLambda(val callback: () -> Unit) : (String) -> Unit {
    override fun invoke(message: String) {
        callback()
    }
}
