/*
 * Opens the address bottom sheet once collection stores load. It passes the given addresses, the
 * session's collection store, the CFS billing flag, and whether the response reached the maximum
 * address count.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.checkout.addresses.model.AddressResponse
import com.ixnevia.android.orderhistory.model.CheckoutAddress

internal class ShowAddressSheet(
    private val presenter: CheckoutPresenter2,
    private val addresses: ArrayList<CheckoutAddress>,
    private val isSelectingBillingAddressForCFS: Boolean,
    private val addressResponse: AddressResponse
) : Function1<List<CollectionStoresInfo>, Unit> {
    /**
     * The loaded stores are ignored and the store is read from CheckoutSession. Nothing opens
     * unless the view is a CheckoutView.
     */
    override fun invoke(stores: List<CollectionStoresInfo>) {
        (presenter.view as? CheckoutView)?.showAddressBottomSheet(
            addresses,
            CheckoutSession.data.collectionStore,
            isSelectingBillingAddressForCFS,
            addressResponse.reachedMaxAddresses
        )
    }
}
