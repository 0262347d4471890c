/*
 * Continues an order-history flow once an earlier step reports its result. On success, for any
 * type other than delivery it first sets the collection point from the order's collection address,
 * and then it always sets the standard delivery method. On failure it calls onError and writes a
 * debug log instead.
 */
package com.ixnevia.android.account.checkoutpreferences

import app.account.checkout.preferences.callbacks.OrderHistoryDeliveryMethodCallback
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesDeliveryTypeAdapter
import com.ixnevia.android.orderhistory.model.OrderDetails
import com.ixnevia.android.utils.NNSettingsString

import timber.log.Timber

class SetDeliveryTypeLambda(val deliveryType: String?, val orderDetails: OrderDetails, val onComplete: () -> Unit, val onError: () -> Unit) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, offerId: String) {
        if (success) {
            // Non-delivery orders reuse the order's collection address as the collection point
            if (deliveryType != CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY.apiValue()) {
                // A null deliveryType also differs from the DELIVERY api value, so it takes this
                // branch. If the lookup returns null, the let block is skipped and no collection
                // point is set, but the delivery method below is still requested.
                CheckoutPreferencesRestClient.getOrderHistoryCollectionAddress(orderDetails)?.let { address ->
                    CheckoutPreferencesRestClient.setCollectionPoint(address)
                }
            }
            // Reached on both sides of the type check; the callback receives this object, which
            // exposes onComplete and onError as public vals.
            CheckoutPreferencesRestClient.setDeliveryMethod(NNSettingsString("CheckoutPrefsDeliveryStandardKey"), OrderHistoryDeliveryMethodCallback(this))
        } else {
            onError()
            Timber.d(null as Throwable?, "CheckoutPreferences from OrderHistory: Unable to setDeliveryType")
        }
    }
}
