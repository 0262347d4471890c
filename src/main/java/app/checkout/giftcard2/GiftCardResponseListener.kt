/*
 * Handles a successful add-gift-card response. It stores the returned card in the session's
 * applied list, records the gift card option for the payment step and sends the view back to
 * payment methods.
 */
package app.checkout.giftcard2

import app.checkout.callbacks.CheckoutSession
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.CheckoutStep
import app.tracking.TrackingManager
import com.ixnevia.android.checkout.card.giftcard.model.AddGiftCardResponse

class GiftCardResponseListener internal constructor(private val presenter: GiftCardPresenter) : ResponseListener<AddGiftCardResponse> {
    /**
     * Called when a response is received from the API
     * @param response The [AddGiftCardResponse]
     */
    override fun onResponse(response: AddGiftCardResponse) {
        // When the response carries no card, nothing is stored, but tracking and the return still
        // happen.
        response.data?.giftCard?.let { CheckoutSession.getData().appliedGiftCards.add(it) }
        TrackingManager.trackCheckoutOption(CheckoutStep.PAYMENT, NNSettingsString("FirebaseAnalyticsGiftCardOption"))
        presenter.view?.returnSuccessToPaymentMethods()
    }
}
