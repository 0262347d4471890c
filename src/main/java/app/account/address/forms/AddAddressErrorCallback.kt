/*
 * Reacts to an add-address request error by showing a snackbar with the DefaultApiErrorMessage
 * string and then hiding the activity's loader.
 */
package app.account.address.forms

import app.extensions.snackbar
import com.ixnevia.android.account.address.forms.AddAddressBookActivity
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class AddAddressErrorCallback(
    private val activity: AddAddressBookActivity
) : ErrorListener {

    override fun onErrorResponse(e: Throwable) {
        activity.snackbar(NNSettingsString("DefaultApiErrorMessage"))
        activity.hideLoader()
    }
}
