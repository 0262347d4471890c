/*
 * Sets giftCardEnabled from the response: true only when the response data, read as a nullable
 * Boolean through orFalse, is true and the GiftCardEnabled setting is true; then calls onEnabled.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardEnabledResponse
import com.ixnevia.android.utils.NNSettingsBool

internal class GiftCardEnabledListener<T>(
    private val onEnabled: () -> Unit
) : Listener {
    override fun onResponse(ret: Any?) {
        val response = ret as GiftCardEnabledResponse
        CheckoutManager.data.giftCardEnabled = (response.data as Boolean?).orFalse() && NNSettingsBool("GiftCardEnabled")
        onEnabled()
    }
}
