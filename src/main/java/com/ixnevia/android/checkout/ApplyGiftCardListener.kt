/*
 * Handles a successful gift card response. It reports the first error if there is one; otherwise
 * it replaces the gift cards stored on CheckoutManager.data and passes that stored list to
 * onSuccess.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse
import com.ixnevia.android.utils.isNullOrEmpty

class ApplyGiftCardListener<T>(
    private val onError: (message: String) -> Unit,
    private val onSuccess: (giftCards: List<GiftCard>) -> Unit
) : Listener {
    override fun onResponse(result: Any) {
        val response = result as GiftCardResponse
        if (!isNullOrEmpty(response.errors)) {
            // Only the first error is reported, and a null message becomes an empty string.
            onError(response.errors?.first()?.message ?: "")
        } else {
            // Clearing first drops cards from an earlier call, and a response without data leaves
            // the list empty.
            CheckoutManager.data.appliedGiftCards.clear()
            CheckoutManager.data.appliedGiftCards.addAll(
                response.data?.giftCards
                    ?: listOf()
            )
            onSuccess(CheckoutManager.data.appliedGiftCards)
        }
    }
}
