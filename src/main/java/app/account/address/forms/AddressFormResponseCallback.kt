/*
 * Routes a loaded address form to the fragment. For any type other than 102 it fills the form,
 * shows the loader and asks for fine location permission, whose callback then drives the location
 * lookup. For type 102 it labels the title and country options, fills the form and switches to
 * manual entry.
 */
package app.account.address.forms

import android.Manifest
import com.ixnevia.android.account.address.forms.AddressBookAddFormFragment
import com.ixnevia.android.checkout.addresses.model.AddressForm
import e.j.a.a.permission.PermissionHelper.INSTANCE as PermissionHelper
import app.net.request.ResponseListener

class AddressFormResponseCallback(
    private val fragment: AddressBookAddFormFragment
) : ResponseListener<AddressForm> {

    override fun onResponse(addressForm: AddressForm) {
        if (fragment.addressType != 102) {
            fragment.onResponse(addressForm)
            fragment.showLoader(!fragment.fromBottomSheet, true)
            PermissionHelper.requestPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                LocationPermissionCallback(fragment)
            )
        } else {
            fragment.putOptionLabels(addressForm, "{TITLE}")
            fragment.putOptionLabels(addressForm, "{COUNTRY}")
            fragment.onResponse(addressForm)
            fragment.switchToManualAddressEntry()
        }
    }
}
