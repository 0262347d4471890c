/*
 * Handles the response to choosing a delivery option. Body errors go to onError. Otherwise fake
 * values are purged from CheckoutManager, checkoutMode is set according to which settings tag
 * deliveryTag matches, onSuccess runs, and the choice is tracked as the delivery step.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.tracking.CheckoutProgressStep
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsString

class DeliveryOptionListener<in T>(
    private val onError: (message: String) -> Unit,
    private val deliveryTag: String,
    private val onSuccess: () -> Unit
) : Listener {
    override fun onResponse(result: Any) {
        val responseBody = result as BooleanApiResponse
        if (responseBody.hasErrors) {
            onError(responseBody.errorMessage)
        } else {
            CheckoutManager.purgeFakeValues()
            // deliveryTag is compared with settings values, but checkoutMode stores the key name.
            // A tag matching none of the three sets no mode and calls no onSuccess, though
            // tracking still runs.
            when (deliveryTag) {
                NNSettingsString("CheckoutHomeDeliveryTag") -> {
                    CheckoutManager.data.checkoutMode = "CheckoutHomeDeliveryTag"
                    onSuccess()
                }
                NNSettingsString("CheckoutClickAndCollectDeliveryTag") -> {
                    CheckoutManager.data.checkoutMode = "CheckoutClickAndCollectDeliveryTag"
                    onSuccess()
                }
                NNSettingsString("CheckoutPickupDeliveryTag") -> {
                    CheckoutManager.data.checkoutMode = "CheckoutPickupDeliveryTag"
                    onSuccess()
                }
            }
            RITracking.trackCheckoutOption(CheckoutProgressStep.DELIVERY, deliveryTag)
        }
    }
}
