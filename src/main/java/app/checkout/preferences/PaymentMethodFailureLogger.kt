/*
 * Reduces a failure callback that takes a message to onFailure, then logs a debug line about
 * setting the payment method.
 */
package app.checkout.preferences

import timber.log.Timber

class PaymentMethodFailureLogger(
    private val onFailure: () -> Unit
) : (String) -> Unit {
    override fun invoke(ignored: String) {
        onFailure.invoke()
        Timber.d(null as Throwable?, "CheckoutPreferences default: Unable to setPaymentMethod")
    }
}
