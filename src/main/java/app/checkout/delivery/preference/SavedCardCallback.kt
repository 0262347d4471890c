/*
 * Handles the response to choosing a saved card. An error shows its message and hides the loader.
 * Success runs the billing state check and then tracks the card brand as the payment option.
 */
package app.checkout.delivery.preference

import app.net.request.ResponseListener
import app.tracking.CheckoutStep
import app.tracking.TrackingManager
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

class SavedCardCallback(private val presenter: CheckoutPresenter2, private val selectedCard: SavedCard) :
    ResponseListener<Any?> {
    override fun onResponse(response: Any?) {
        val booleanApiResponse = response as BooleanApiResponse
        if (booleanApiResponse.hasErrors) {
            (presenter.view as CheckoutView?)?.displaySnackbar(booleanApiResponse.errorMessage)
            (presenter.view as CheckoutView?)?.hideLoader()
        } else {
            presenter.checkBillingStateRequired()
            TrackingManager
                .trackCheckoutOption(CheckoutStep.PAYMENT, selectedCard.brand)
        }
    }
}
