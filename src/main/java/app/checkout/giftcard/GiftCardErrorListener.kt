/*
 * On any request error, including a null one, gift cards are disabled and the basket is refreshed.
 */
package app.checkout.giftcard

import app.net.request.ErrorListener

internal class GiftCardErrorListener(private val screen: GiftCardPaymentPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        screen.giftCardsAllowed = false
        screen.refreshCheckoutBasket()
    }
}
