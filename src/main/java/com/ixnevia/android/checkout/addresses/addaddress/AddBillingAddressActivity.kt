/*
 * Opens the add-address flow with its address type fixed to BILLING.
 */
package com.ixnevia.android.checkout.addresses.addaddress

import com.ixnevia.android.checkout.addresses.AddressType

class AddBillingAddressActivity : AddAddressActivity() {
    override val addressType get() = AddressType.BILLING
}
