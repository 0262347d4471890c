/*
 * Adapts a list callback into a function over AddressResponse, passing along only what
 * getFilteredAddresses returns for the configured AddressType.
 */
package com.ixnevia.android.checkout.ordersummary

import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.addresses.model.Address
import com.ixnevia.android.checkout.addresses.model.AddressResponse

class AddressFilterLambda (
    private val callback: (List<Address?>?) -> Unit,
    private val type: AddressType
) : Function1<AddressResponse, Unit> {
    override fun invoke(p1: AddressResponse) {
        callback(p1.getFilteredAddresses(type))
    }
}
