/*
 * Opens the add-address flow with its address type fixed to DELIVERY.
 */
package com.ixnevia.android.checkout.addresses.addaddress

import com.ixnevia.android.checkout.addresses.AddressType

class AddShippingAddressActivity : AddAddressActivity() {
    override val addressType get() = AddressType.DELIVERY
}
