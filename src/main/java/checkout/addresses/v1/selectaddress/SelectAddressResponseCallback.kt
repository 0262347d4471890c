/*
 * Handles the reply to choosing an address. Errors, or an empty list of allowed shipping methods,
 * show a snackbar and hide the loader. Otherwise the methods and address are stored in
 * CheckoutSession and the checkout basket is requested, with the loader left up for the basket
 * handlers.
 */
package checkout.addresses.v1.selectaddress

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutSession
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.addresses.model.SelectAddressResponse
import com.ixnevia.android.orderhistory.model.CheckoutAddress

class SelectAddressResponseCallback(val presenter: AddressSelectionPresenter,
                                    val address: CheckoutAddress) : ResponseListener<Any?> {
    override fun onResponse(response: Any?) {
        // The reply arrives as Any?, and this cast throws unless it is a SelectAddressResponse.
        // After the cast, response is smart-cast for the checks below.
        response as SelectAddressResponse
        if (response.hasErrors) {
            presenter.view?.displaySnackbar(response.errorMessage)
            presenter.view?.hideLoader()
        } else if (response.allowedShippingMethods.isEmpty()) {
            // Need to let the user know that this address is not available for delivery
            presenter.view?.displaySnackbar(NNSettingsString("InvalidDeliveryOptions"))
            presenter.view?.hideLoader()
        } else {
            // Clearing first leaves the session holding only this address's methods, not any from
            // an earlier choice.
            CheckoutSession.data.shippingMethods.clear()
            CheckoutSession.data.shippingMethods.addAll(response.allowedShippingMethods)
            CheckoutSession.data.shippingAddress = address
            // The session is filled before the basket call is made.
            CheckoutApi.getCheckoutBasket(CheckoutBasketHandler(presenter), BasketErrorHandler(presenter))
        }
    }
}
