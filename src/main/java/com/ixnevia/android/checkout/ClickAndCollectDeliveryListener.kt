/*
 * Handles the click and collect choice response: errors go to onError with the response message;
 * on success it purges fake checkout values, switches checkout mode, clears the required-mobile
 * flag and tracks the delivery option before onSuccess.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.tracking.CheckoutProgressStep
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsString

class ClickAndCollectDeliveryListener<T>(
    private val onError: (String?) -> Unit,
    private val onSuccess: () -> Unit
) : Listener {

    override fun onResponse(ret: Any?) {
        val response = ret as BooleanApiResponse
        if (response.hasErrors) {
            onError(response.errorMessage)
        } else {

            CheckoutManager.purgeFakeValues()
            // Stores the raw key, the same literal deliveryEstimate matches as a mode, while
            // tracking below sends the setting's value for it.
            CheckoutManager.data.checkoutMode = "CheckoutClickAndCollectDeliveryTag"
            CheckoutManager.data.requiredMobileError = false
            RITracking.trackCheckoutOption(
                CheckoutProgressStep.DELIVERY,
                NNSettingsString("CheckoutClickAndCollectDeliveryTag")
            )

            onSuccess()
        }
    }
}
