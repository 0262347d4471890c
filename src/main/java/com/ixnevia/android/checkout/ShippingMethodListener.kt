/*
 * Handles the response to choosing a shipping method. Body errors go to onError; otherwise the
 * method's serviceLevel is tracked as the shipping step and then onSuccess runs. Nothing is stored
 * on CheckoutManager.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.tracking.CheckoutProgressStep
import com.ixnevia.android.tracking.RITracking

class ShippingMethodListener<in T>(
    private val onError: (message: String) -> Unit,
    private val method: ShippingMethod,
    private val onSuccess: () -> Unit
) : Listener {
    override fun onResponse(result: Any) {
        val responseBody = result as BooleanApiResponse
        if (responseBody.hasErrors) {
            onError(responseBody.errorMessage)
        } else {
            RITracking.trackCheckoutOption(CheckoutProgressStep.SHIPPING, method.serviceLevel)
            onSuccess()
        }
    }
}
