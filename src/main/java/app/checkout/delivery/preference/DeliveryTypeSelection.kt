/*
 * Runs once the available delivery types arrive, and asks the presenter whether the chosen type is
 * enabled. If it is, the type is sent to CheckoutApi; if not, checkout is aborted. On success,
 * AddressUpdater sets a delivery or collection address based on the session's checkout mode. On
 * failure, DeliveryTypeErrorReporter aborts checkout.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.deliverytype.model.AvailableDeliveryTypes

class DeliveryTypeSelection(private val presenter: CheckoutPresenter2, private val deliveryType: String) : (AvailableDeliveryTypes) -> Unit {
    override fun invoke(types: AvailableDeliveryTypes) {
        if (presenter.isCheckoutModeEnabled(deliveryType)) {
            CheckoutApi.setDeliveryType(deliveryType, AddressUpdater(presenter), DeliveryTypeErrorReporter(presenter))
        } else {
            presenter.abortCheckout("Selected delivery preference is not available")
        }
    }

    class AddressUpdater(private val presenter: CheckoutPresenter2) : () -> Unit {
        override fun invoke() {
            if (CheckoutSession.data.checkoutMode == "CheckoutHomeDeliveryTag") {
                presenter.setDeliveryAddress()
            } else {
                presenter.setCollectionAddress()
            }
        }
    }

    class DeliveryTypeErrorReporter(private val presenter: CheckoutPresenter2) : (String) -> Unit {
        override fun invoke(message: String) {
            // The API's message is dropped, and the abort always uses this fixed text.
            presenter.abortCheckout("Checkout 2.0: Unable to set Delivery Type")
        }
    }
}
