/*
 * Acts as a two-argument function that reports the response's first error message, or the default
 * API error message if there is no response or no error. The throwable p2 is never read.
 */
package com.ixnevia.android.checkout

import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse
import com.ixnevia.android.utils.NNSettingsString

class GiftCardErrorHandler(private val onError: (message: String) -> Unit) : (GiftCardResponse?, Throwable) -> Unit {
    override fun invoke(p1: GiftCardResponse?, p2: Throwable) {
        val message = p1?.errors?.firstOrNull()?.message ?: NNSettingsString("DefaultApiErrorMessage")
        onError(message)
    }

}
