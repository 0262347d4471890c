/*
 * Declares what the shipping screen must do beyond CheckoutView2: continue to the payment or
 * nominated-day steps, report delivery pass failure, and set or refresh its adapter.
 */
package app.checkout.shipping

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

interface ShippingMethodView : CheckoutView2 {
	fun continueToPayment()

	fun continueToNominatedDay()

	fun continueToNominatedPrecise(price: Double)

	fun deliveryPassFailure()

	fun setAdapter(shippingMethod: ShippingMethod?)

	fun playAnimation()

	fun updateShippingMethodAdapter()
}
