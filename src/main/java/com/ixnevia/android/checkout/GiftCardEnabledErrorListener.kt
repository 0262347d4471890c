/*
 * On a failed gift card check, marks gift cards disabled in checkout data, then calls onError.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.ErrorListener

internal class GiftCardEnabledErrorListener(
    private val onError: () -> Unit
) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        CheckoutManager.data.giftCardEnabled = false
        onError()
    }
}
