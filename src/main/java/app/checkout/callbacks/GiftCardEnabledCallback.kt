/*
 * Stores in the session whether gift cards are enabled, which requires both the response's data
 * flag and the GiftCardEnabled setting, with a null flag counting as false. It then always calls
 * back.
 */
package app.checkout.callbacks

import com.cyrolor.framework.nnbase.extensions.orFalse
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardEnabledResponse

class GiftCardEnabledCallback(private val callback: () -> Unit) : ResponseListener<Any?> {

    override fun onResponse(value: Any?) {
        CustomerSession.getData().isGiftCardEnabled =
            (value as GiftCardEnabledResponse).data.orFalse() && NNSettingsBool("GiftCardEnabled")
        callback.invoke()
    }
}
