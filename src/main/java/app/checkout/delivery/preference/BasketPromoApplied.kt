/*
 * Records the applied promo in the checkout session, then refetches shipping methods. Both the
 * success and the error path refresh the presenter's adapter with true.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.basket.model.Basket

internal class BasketPromoApplied(private val promo: String, private val presenter: CheckoutPresenter2) :
    Function1<Basket, Unit> {
    override fun invoke(basket: Basket) {
        CheckoutSession.data.appliedPromo = promo
        CheckoutApi.getShippingMethods(ShippingMethodsUpdated(presenter), ShippingMethodsError(presenter))
    }
}
