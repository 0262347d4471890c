/*
 * Drops the error message, calls callback, then logs that setting the preferred payment failed.
 */
package app.checkout.preferences

import timber.log.Timber

class PreferredPaymentErrorCallback(private val callback: (() -> Unit)
) : (String) -> Unit {
    override fun invoke(message: String) {
        callback()
        Timber.d("CheckoutPreferences from OrderHistory: Unable to setPreferredPayment")
    }

}
