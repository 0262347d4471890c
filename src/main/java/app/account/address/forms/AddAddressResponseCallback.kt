/*
 * Handles the add-address reply. Errors show as a snackbar and hide the loader. Otherwise the new
 * address is made default when the subs flag says so, or else the activity finishes with result
 * 100.
 */
package app.account.address.forms

import app.extensions.snackbar
import com.ixnevia.android.account.address.forms.AddAddressBookActivity
import com.ixnevia.android.account.address.model.AddressBookAdd
import app.net.request.ResponseListener

class AddAddressResponseCallback(
    private val activity: AddAddressBookActivity,
    private val subs: HashMap<String, String>
) : ResponseListener<AddressBookAdd> {

    override fun onResponse(response: AddressBookAdd) {
        if (response.hasErrors) {
            activity.snackbar(response.errorMessage)
            activity.hideLoader()
        } else {
            // getValue throws if the key is missing, and only the exact lowercase "true" matches.
            val setAsDefaultAddress = "true" == subs.getValue("{DEFAULT_SELECTOR}")
            if (setAsDefaultAddress) {
                val addressID = response.response as String
                activity.setDefaultAddress(addressID)
            } else {
                activity.setResult(100)
                activity.finish()
            }
        }
    }
}
