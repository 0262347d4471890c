/*
 * When a basket arrives, requests shipping methods. Success goes to ApplicableShippingLoaded; on
 * error, the message is dropped and only the plain callback runs.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutApi
import com.ixnevia.android.checkout.model.CheckoutBasket

internal class ApplicableShippingStart(
    private val presenter: CheckoutPresenter2,
    private val callback: () -> Unit
) : Function1<CheckoutBasket, Unit> {
    override fun invoke(basket: CheckoutBasket) {
        CheckoutApi.getShippingMethods(ApplicableShippingLoaded(presenter), ForwardCallback(callback))
    }
}
