/*
 * Sets a preferred collection point as the pickup store. It requests the account's
 * collection-point details, then sends the store with the session's fake pickup mobile number. The
 * success callback checks that the expected store came back and applies the shipping method
 * matching the preferred delivery method; the completion callback, on success, sets a fake pickup
 * shipping method and the collection view, and aborts checkout on failure.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutSession
import app.checkout.preferences.CheckoutPreferencesRepository
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStorePointData
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

internal class PickupStoreHandler(private val accountId: String,
                                  private val storeName: String,
                                  private val presenter: CheckoutPresenter2) : (CollectionStorePointData) -> Unit {
    override fun invoke(storeInfo: CollectionStorePointData) {
        // The result of this call is not used here; setPickupStore runs right after it either way.
        CheckoutPreferencesRepository.getCollectionPointDetails(accountId)
        CheckoutApi.setPickupStore(storeInfo, CheckoutSession.data.fakePickupMobileNumber,
                onSuccess = PickupShippingMatcher(storeInfo, storeName, presenter),
                onComplete = PickupResultHandler(presenter, storeInfo))
    }

    private class PickupShippingMatcher(private val storeInfo: CollectionStorePointData,
                                        private val storeName: String,
                                        private val presenter: CheckoutPresenter2) : (Any?) -> Unit {
        override fun invoke(shippingOption: Any?) {
            // The store pickup id must equal the expected store name and the session must already
            // hold shipping methods; if either check fails checkout is aborted. The shippingOption
            // argument is never read.
            if (storeInfo.storeDetail.storePickupId == storeName && !CheckoutSession.data.shippingMethods.isEmpty()) {
                val matchingPreference = CheckoutSession.data.shippingMethods.firstOrNull {
                    it.serviceLevel == presenter.checkoutPreferences.deliveryMethod?.preference
                }
                if (matchingPreference == null) {
                    presenter.abortCheckout("Unable to find matching Pref for Delivery Method")
                } else {
                    presenter.updateDeliveryMethod(matchingPreference, true)
                }
            } else {
                presenter.abortCheckout("Retrieved wrong store or no delivery options")
            }
        }
    }

    private class PickupResultHandler(private val presenter: CheckoutPresenter2,
                                      private val storeInfo: CollectionStorePointData) : (Boolean, String) -> Unit {
        /**
         * A false result aborts checkout and the message is ignored.
         */
        override fun invoke(result: Boolean, message: String) {
            if (result) {
                presenter.setFakePickupShippingMethod()
                presenter.setCollectionFakeView(storeInfo)
            } else {
                presenter.abortCheckout("Failed to set pickup store, quit to Checkout 1.0")
            }
        }
    }
}
