/*
 * Handles the add-address reply. If the body is flagged with errors, its message is shown and the
 * loader is hidden. Otherwise the address type is logged and control goes back to the activity
 * through addressAdded.
 */
package checkout.addresses.v1.addaddress

import app.extensions.snackbar
import app.net.request.ResponseListener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.addresses.addaddress.AddAddressActivity
import timber.log.Timber

class AddAddressResponseCallback(val activity: AddAddressActivity) : ResponseListener<BooleanApiResponse> {
    override fun onResponse(response: BooleanApiResponse) {
        if (response.hasErrors) {
            activity.snackbar(response.errorMessage)
            activity.hideLoader()
        } else {
            Timber.i("Added new address, shipping = [${activity.addressType.isDelivery()}]")
            activity.addressAdded()
        }
    }
}
