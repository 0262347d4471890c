/*
 * Filters each received address response by the stored address type, then hands the filtered list
 * to the wrapped callback.
 */
package app.checkout.delivery.preference

import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.addresses.model.AddressResponse
import com.ixnevia.android.orderhistory.model.CheckoutAddress

internal class AddressesFiltered(
    private val callback: (List<CheckoutAddress>) -> Unit,
    private val type: AddressType
) : Function1<AddressResponse, Unit> {
    override fun invoke(response: AddressResponse) {
        callback.invoke(response.getFilteredAddresses(type))
    }
}
