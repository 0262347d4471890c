/*
 * Handles a successful add-gift-card response by storing the returned card in the checkout
 * session, then refreshing the sheet, closing the keyboard and recording a payment checkout option
 * for tracking.
 */
package app.bottomsheet.listeners

import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.hideKeyboard
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.CheckoutStep
import app.tracking.TrackingManager
import com.ixnevia.android.checkout.card.giftcard.model.AddGiftCardResponse
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet
import android.view.View

class AddGiftCardResponseHandler(private val sheet: GiftCardBottomSheet): ResponseListener<AddGiftCardResponse> {
    override fun onResponse(response: AddGiftCardResponse) {
        // Both data and giftCard may be null; then no card is added, but every step below still
        // runs.
        response.data?.let { data ->
            data.giftCard?.let { card ->
                CheckoutSession.data.appliedGiftCards.add(card)
            }
        }

        // Re-renders from the session list, so the card added above appears.
        sheet.renderAppliedCards(true)
        sheet.entryInProgress = true

        // hide keyboard if it's opened
        val editPin = sheet.requireView().findViewById<View>(ViewIds.gift_card_number_edit)
        editPin.hideKeyboard()

        // Firebase checkout option
        TrackingManager.trackCheckoutOption(CheckoutStep.PAYMENT, NNSettingsString("FirebaseAnalyticsGiftCardOption"))
    }


}
