/*
 * Delivery variant of the address list that sets its title from settings and, on continue, opens
 * the shipping method screen without finishing, so back returns here.
 */
package com.ixnevia.android.checkout.addresses.selectaddress

import android.content.Intent
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity

class ShippingAddressSelectionActivity : AddressSelectionActivity() {

    override val addressType: AddressType
        get() = AddressType.DELIVERY

    override fun onCreate() {
        super.onCreate()

        title = NNSettingsString("AddressSelectTitle")

    }

    override fun continueCheckout() {

        startActivity(Intent(this, ShippingMethodActivity::class.java))
    }

}
