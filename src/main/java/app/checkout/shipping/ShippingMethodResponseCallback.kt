/*
 * Handles the reply to a shipping-method request. Errors show the response's message and hide the
 * loader, while success stores the method in the checkout session before moving the view to
 * payment.
 */
package app.checkout.shipping

import app.checkout.callbacks.CheckoutSession
import app.net.request.ResponseListener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

class ShippingMethodResponseCallback(private val presenter: ShippingMethodPresenter, private val shippingMethod: ShippingMethod) : ResponseListener<BooleanApiResponse> {

	override fun onResponse(response: BooleanApiResponse) {
		if (response.hasErrors) {
			(presenter.view as ShippingMethodView?)?.displaySnackbar(response.errorMessage)
			(presenter.view as ShippingMethodView?)?.hideLoader()
		}
		else {
			CheckoutSession.getData().selectedShippingMethods = shippingMethod
			(presenter.view as ShippingMethodView?)?.continueToPayment()
		}
	}
}
