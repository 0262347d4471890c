/*
 * Stores whether the response allows gift cards, treating missing data as not allowed, then
 * refreshes the presenter's checkout basket.
 */
package app.checkout.giftcard

import com.ixnevia.android.checkout.card.giftcard.model.GiftCardEnabledResponse

import app.net.request.ResponseListener

internal class GiftCardResponseListener(private val screen: GiftCardPaymentPresenter) : ResponseListener<GiftCardEnabledResponse> {
    override fun onResponse(response: GiftCardEnabledResponse) {
        screen.giftCardsAllowed = response.data ?: false
        screen.refreshCheckoutBasket()
    }
}
