/*
 * When invoked, fetches checkout preferences; success calls successCallback, while failure calls
 * failureCallback and then logs a debug message naming order history.
 */
package app.checkout.preferences

import timber.log.Timber

class LoadOrderHistoryPreferences(private val successCallback: (() -> Unit),
                                  private val failureCallback: (() -> Unit)
) : (() -> Unit) {

    override fun invoke() {
        CheckoutPreferencesRepository.getCheckoutPreferences({
            successCallback()
        }, {
            failureCallback()
            Timber.d("CheckoutPreferences from OrderHistory: Unable to retrieve CheckoutPreferences")
        })
    }

}
