/*
 * Removes every gift card in the list except the first through CheckoutRestClient, passing both
 * callbacks on.
 */
package com.ixnevia.android.checkout

internal class RemoveGiftCardsAction(
    private val list: List<GiftCard>,
    private val onSuccess: () -> Unit,
    private val onError: (String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        CheckoutRestClient.removeAllGiftCards(list.subList(1, list.size), onSuccess, onError)
    }
}
