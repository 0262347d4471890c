/*
 * Declares the checkout form operations: setting billing, pickup and collection-from-store
 * addresses, switching the delivery method, refreshing the adapter and checking gift card
 * usability. The billing error callback receives a message, and the gift card check returns
 * whether payment is possible.
 */
package app.checkout.delivery.preference

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStorePointData
import com.ixnevia.android.checkout.garrilin.model.CfsStore
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import app.checkout.callbacks.CheckoutSession

interface CheckoutFormView {

    /**
     * Sets the billing address.
     */
    fun setBillingAddress(address: CheckoutAddress, onSuccess: () -> Unit, onError: (message: String) -> Unit, deliveryMethodId: String?  = "")

    /**
     * Sets fake address values used for collection from store.
     */
    fun setCollectionFakeView(
        store: CollectionStorePointData? = null,
        storeData: CfsStore? = null,
        isFakePickup: Boolean = false
    )

    /**
     * Each default is read from the shared CheckoutSession data at call time. The pickup point
     * prefers the fake pickup store and falls back to the selected pickup store, so a caller
     * passing nothing gets whatever the session currently holds.
     */
    fun setPickUpAddress(
        pickUp: CollectionStorePointData? = CheckoutSession.data.fakePickupStore
            ?: CheckoutSession.data.selectedPickupStore,
        firstName: String? = CheckoutSession.data.firstName,
        lastName: String? = CheckoutSession.data.lastName,
        mobileNumber: String? = CheckoutSession.data.fakePickupMobileNumber
    )

    fun updateDeliveryMethod(method: ShippingMethod, fromLastPosition: Boolean = false)

    fun updateAdapter(onlyUpdates: Boolean = false)

    /**
     * Returns whether a gift card payment is possible.
     */
    fun giftCardUsabilityCheck(hasFakePayment: Boolean = false, forceCheck: String) : Boolean
}
