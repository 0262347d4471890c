/*
 * Sets up collection from a preferred store once its details arrive. With no delivery options
 * checkout is aborted; otherwise the store is set as the collection store, and on success the
 * session's shipping methods are replaced with the store's options and the one whose service level
 * matches the preferred delivery method is applied. A failure at either step aborts checkout.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResult

internal class GarriLinHandler(private val presenter: CheckoutPresenter2,
                                       private val storeId: String) : (GarriLinDetailsResult) -> Unit {
    override fun invoke(result: GarriLinDetailsResult) {
        if (result.deliveryOptions.isEmpty()) {
            presenter.abortCheckout("Preferred store is not available for delivery")
        } else {
            CheckoutApi.setCollectionStore(storeId, StoreDeliveryMatcher(result, presenter),
                    StoreSetFailureHandler(presenter))
        }
    }

    private class StoreDeliveryMatcher(private val result: GarriLinDetailsResult,
                                       private val presenter: CheckoutPresenter2) : () -> Unit {
        override fun invoke() {
            CheckoutSession.data.shippingMethods.apply {
                // Clearing first keeps options from an earlier store out of the session list.
                clear()
                addAll(result.deliveryOptions)
            }
            val matchingPreference = result.deliveryOptions.firstOrNull {
                it.serviceLevel == presenter.checkoutPreferences.deliveryMethod?.preference
            }

            // Unlike the preferred-address flow, a missing match here aborts instead of refreshing
            // the adapter.
            if (matchingPreference == null) {
                presenter.abortCheckout("Unable to find matching Pref for Delivery Method")
            } else {
                presenter.updateDeliveryMethod(matchingPreference, true)
            }
        }
    }

    private class StoreSetFailureHandler(private val presenter: CheckoutPresenter2) : (String) -> Unit {
        override fun invoke(message: String) {
            presenter.abortCheckout("Couldn't set store as delivery")
        }
    }

}
