/*
 * Refreshes the adapter with true once shipping methods load; the list itself is not read here.
 */
package app.checkout.delivery.preference

import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

internal class ShippingMethodsUpdated(private val presenter: CheckoutPresenter2) : Function1<List<ShippingMethod>, Unit> {
    override fun invoke(methods: List<ShippingMethod>) {
        presenter.updateAdapter(true)
    }
}
