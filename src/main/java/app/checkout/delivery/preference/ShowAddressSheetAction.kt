/*
 * Opens the address bottom sheet exactly as ShowAddressSheet does, but takes no store list, so it
 * runs as a plain action. Nothing is shown unless the view is a CheckoutView.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.addresses.model.AddressResponse
import com.ixnevia.android.orderhistory.model.CheckoutAddress

internal class ShowAddressSheetAction(
    private val presenter: CheckoutPresenter2,
    private val addresses: ArrayList<CheckoutAddress>,
    private val isSelectingBillingAddressForCFS: Boolean,
    private val addressesResponse: AddressResponse
) : Function0<Unit> {
    override fun invoke() {
        (presenter.view as? CheckoutView)?.showAddressBottomSheet(
            addresses,
            CheckoutSession.data.collectionStore,
            isSelectingBillingAddressForCFS,
            addressesResponse.reachedMaxAddresses
        )
    }
}
