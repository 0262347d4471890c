package app.checkout.preferences

import app.logging.Logger

class LoadOrderHistoryPreferences(private val successCallback: (() -> Unit),
                                  private val failureCallback: (() -> Unit)
) : (() -> Unit) {

    override fun invoke() {
        CheckoutPreferencesRepository.getCheckoutPreferences({
            successCallback()
        }, {
            failureCallback()
            Logger.d(null, "CheckoutPreferences from OrderHistory: Unable to retrieve CheckoutPreferences")
        })
    }

}
