package app.checkout.delivery.preference

import com.ixnevia.android.orderhistory.model.CheckoutAddress

/**
 * Captures the address type and callbacks so the presenter can be invoked later with no arguments.
 */
class NewAddressAction(private val presenter: CheckoutPresenter2, private val addressType: Int, private val onAddressAdded: (ArrayList<CheckoutAddress>, Boolean) -> Unit, private val onError: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        presenter.handleNewAddressAddition(addressType, onAddressAdded, onError)
    }
}
