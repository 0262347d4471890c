package app.checkout.preferences

import app.logging.Logger

class PreferredPaymentErrorCallback(private val callback: (() -> Unit)
) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback()
        Logger.d(null, "CheckoutPreferences from OrderHistory: Unable to setPreferredPayment")
    }

}
