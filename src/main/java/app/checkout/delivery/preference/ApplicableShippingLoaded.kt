/*
 * Hides the loader, then updates the delivery method to the presenter's applicable one. If the
 * presenter finds none, it refreshes the adapter instead.
 */
package app.checkout.delivery.preference

import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

internal class ApplicableShippingLoaded(private val presenter: CheckoutPresenter2) : Function1<List<ShippingMethod>, Unit> {
    override fun invoke(methods: List<ShippingMethod>) {
        (presenter.view as? CheckoutView)?.hideLoader()
        presenter.findApplicableShippingMethod()?.let {
            presenter.updateDeliveryMethod(it)
        } ?: presenter.updateAdapter()

    }
}
