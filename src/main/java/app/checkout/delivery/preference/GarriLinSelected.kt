/*
 * Replaces the session's shipping methods with the delivery options from the GarriLin details
 * result, then refreshes the presenter.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResult
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

internal class GarriLinSelected(
    private val shippingMethod: ShippingMethod?,
    private val presenter: CheckoutPresenter2,
    private val storeDetailsResult: GarriLinDetailsResult
) : Function0<Unit> {
    override fun invoke() {
        // The list is cleared and refilled in place, so every reference to that same list sees the
        // new options.
        with(CheckoutSession.data) {
            shippingMethods.clear()
            shippingMethods.addAll(storeDetailsResult.deliveryOptions)
        }

        // With no method given, only the adapter is refreshed; otherwise the presenter switches to
        // that method.
        if (shippingMethod == null) {
            presenter.updateAdapter()
        } else {
            presenter.updateDeliveryMethod(shippingMethod)
        }
    }
}
