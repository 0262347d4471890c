package app.checkout.preferences

import timber.log.Timber as Logger

class PreferredPaymentErrorCallback(private val callback: (() -> Unit)
) : (String) -> Unit {
    override fun invoke(message: String) {
        callback()
        Logger.d("CheckoutPreferences from OrderHistory: Unable to setPreferredPayment")
    }

}
