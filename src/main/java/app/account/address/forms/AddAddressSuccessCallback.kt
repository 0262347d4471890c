/*
 * Handles the add-address reply. Errors show the error list's text and hide the loader. Otherwise
 * it may set the new address as default, then finishes with result 102 in either case.
 */
package app.account.address.forms

import app.extensions.snackbar
import com.ixnevia.android.account.address.forms.AddAddressBookActivity
import com.ixnevia.android.account.address.model.AddressBookAdd
import app.net.request.ResponseListener

class AddAddressSuccessCallback(
    private val subs: HashMap<String, String>,
    private val activity: AddAddressBookActivity
) : ResponseListener<AddressBookAdd> {

    override fun onResponse(response: AddressBookAdd) {
        if (response.hasErrors) {
            activity.snackbar(response.errors.toString())
            activity.hideLoader()
        } else {
            // toBoolean ignores case and a missing key yields null, so a missing key means the
            // address is not made default.
            if (subs["{DEFAULT_SELECTOR}"]?.toBoolean() == true) {
                val addressID = response.response as String
                activity.setDefaultAddress(addressID)
            }
            activity.setResult(102)
            activity.finish()
        }
    }
}
