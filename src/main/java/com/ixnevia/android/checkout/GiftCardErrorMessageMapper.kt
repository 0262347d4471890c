/*
 * Maps a failed gift card call to a message: the first error's message in the response if there is
 * one, else the DefaultApiErrorMessage setting; the Throwable is not read.
 */
package com.ixnevia.android.checkout

import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse
import com.ixnevia.android.utils.NNSettingsString

class GiftCardErrorMessageMapper(private val onMessage: (String?) -> Unit) :
    (Any?, Throwable) -> Unit {
    override fun invoke(ret: Any?, error: Throwable) {
        val giftCardResponse = ret as GiftCardResponse?
        val errorMessage: String

        val giftCardError = giftCardResponse?.errors?.firstOrNull()

        // A null response, an empty errors list or a null message all fall to the default.
        errorMessage = if (giftCardError == null || giftCardError.message == null) {
            NNSettingsString("DefaultApiErrorMessage")
        } else {
            giftCardError.message
                ?: NNSettingsString("DefaultApiErrorMessage")
        }

        onMessage(errorMessage)
    }
}
