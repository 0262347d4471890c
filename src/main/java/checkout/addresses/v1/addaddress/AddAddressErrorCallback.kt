/*
 * Handles a failed add-address request by showing a generic error snackbar, keyed
 * "DefaultApiErrorMessage", on the activity and hiding its loader.
 */
package checkout.addresses.v1.addaddress

import app.extensions.snackbar
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.addresses.addaddress.AddAddressActivity

class AddAddressErrorCallback(val activity: AddAddressActivity) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        activity.snackbar(NNSettingsString("DefaultApiErrorMessage"))
        activity.hideLoader()
    }
}
