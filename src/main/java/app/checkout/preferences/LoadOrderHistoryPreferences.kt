package app.checkout.preferences

import timber.log.Timber as Logger

class LoadOrderHistoryPreferences(private val successCallback: (() -> Unit),
                                  private val failureCallback: (() -> Unit)
) : (() -> Unit) {

    override fun invoke() {
        CheckoutPreferencesRepository.getCheckoutPreferences({
            successCallback()
        }, {
            failureCallback()
            Logger.d("CheckoutPreferences from OrderHistory: Unable to retrieve CheckoutPreferences")
        })
    }

}
