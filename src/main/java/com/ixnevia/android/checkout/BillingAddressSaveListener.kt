/*
 * Handles a billing address save response: if it has errors, onError gets its message and checkout
 * data is untouched; otherwise the address becomes CheckoutManager's billing address before
 * onSuccess runs.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.orderhistory.model.CheckoutAddress

class BillingAddressSaveListener<T> constructor(
    private val onError: (String?) -> Unit,
    private val address: CheckoutAddress,
    private val onSuccess: () -> Unit
) : Listener {

    override fun onResponse(ret: Any?) {
        val response = ret as BooleanApiResponse
        if (response.hasErrors) {
            onError(response.errorMessage)
        } else {
            CheckoutManager.data.billingAddress = address
            onSuccess()
        }
    }
}
