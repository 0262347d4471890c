/*
 * Success handler for a collection-point details request. It refreshes the screen by having the
 * presenter reload the checkout preferences.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo

class CollectionDetailsSuccess(private val presenter: CheckoutPreferencesPresenter) :
    (CollectionStoresInfo) -> Unit {
    override fun invoke(info: CollectionStoresInfo) {
        presenter.getCheckoutPreferences()
    }
}
