/*
 * Handles the response to a request made for a saved card. Errors go to a snackbar and hide the
 * loader; on success the basket's billing address is compared by id with the card's, a mismatch
 * sets it again with a card-selection callback, and a match goes straight to the billing-state
 * check.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import app.net.request.ResponseListener

internal class BillingAddressHandler(val presenter: CheckoutPresenter2, private val savedCard: SavedCard) : ResponseListener<Any?> {
    override fun onResponse(value: Any?) {
        val response = value as BooleanApiResponse
        if (response.hasErrors) {
            presenter.view?.displaySnackbar(response.errorMessage)
            presenter.view?.hideLoader()
        } else {
            // If the basket has no billing address, neither branch runs.
            CheckoutSession.data.checkoutBasket?.basket?.billingAddress?.let {
                if (it.id != savedCard.billingAddress?.id) {
                    presenter.setBillingAddress(it,
                            SavedCardSelectAction(presenter, savedCard),
                            CheckoutErrorHandler(presenter),
                            CheckoutSession.data.billingAddress?.stateCode)
                } else {
                    presenter.checkBillingStateRequired()
                }
            }
        }
    }
}
