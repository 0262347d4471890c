/*
 * Handles the response to selecting a pickup store. A body error matching the configured phone
 * validation list shows a pop-up with the invalid mobile message; any other error shows the
 * default message without a pop-up. On success it purges fake values, records the store and pickup
 * mode, rebuilds the shipping methods, tracks the delivery step and then calls onSuccess.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.pickup.model.PickupStoreInfo
import com.ixnevia.android.tracking.CheckoutProgressStep
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString

class PickupStoreListener<in T>(
    private val onError: (showPopUp: Boolean, message: String) -> Unit,
    private val info: PickupStoreInfo,
    private val onSuccess: () -> Unit
) : Listener {
    override fun onResponse(result: Any) {
        val responseBody = result as BooleanApiResponse
        if (responseBody.hasErrors) {
            if (responseBody.hasError(NNSettingsList("PickupCollectionPhoneNumberValidationErrors", String::class.java))) {
                onError(true, NNSettingsString("InvalidPickupMobileNumberErrorMessage"))
            } else {
                onError(false, NNSettingsString("DefaultApiErrorMessage"))
            }
        } else {
            CheckoutManager.purgeFakeValues()
            CheckoutManager.data.selectedPickupStore = info
            CheckoutManager.data.checkoutMode = "CheckoutPickupDeliveryTag"
            // Clearing first drops methods from an earlier choice, and a store without pickup
            // options leaves the list empty.
            CheckoutManager.data.shippingMethods.clear()
            CheckoutManager.data.shippingMethods.addAll(info.pickupDeliveryOptions?.map { it.shippingMethod }
                    ?: listOf())
            RITracking.trackCheckoutOption(CheckoutProgressStep.DELIVERY, NNSettingsString("CheckoutPickupDeliveryTag"))
            onSuccess()
        }

    }

}
