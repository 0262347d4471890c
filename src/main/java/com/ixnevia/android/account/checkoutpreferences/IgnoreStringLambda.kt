/*
 * Singleton String consumer that does nothing with the message it receives.
 */
package com.ixnevia.android.account.checkoutpreferences

object IgnoreStringLambda : (String) -> Unit {
    override fun invoke(message: String) {}
}
