/*
 * Unwraps a pickup store info response. Body errors send their message to onError, a present
 * result goes to onSuccess, and a missing result falls back to the default API error message.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.checkout.pickup.model.PickupStoreInfoResponse
import com.ixnevia.android.checkout.pickup.model.PickupStoreInfo
import com.ixnevia.android.utils.NNSettingsString

class StoreInfoListener<in T>(private val onError: (message: String) -> Unit, private val onSuccess: (info: PickupStoreInfo) -> Unit) : Listener {
    override fun onResponse(result: Any) {
        val storeInfoResponse = result as PickupStoreInfoResponse
        if (storeInfoResponse.hasErrors) {
            onError(storeInfoResponse.errorMessage)
        } else {
            val outcome = storeInfoResponse.response
            if (outcome != null) {
                onSuccess(outcome)
            } else {
                onError(NNSettingsString("DefaultApiErrorMessage"))
            }
        }
    }
}
