/*
 * Handles a failed add-address request by showing the string stored under DefaultApiErrorMessage
 * as a snackbar, then hiding the activity's loader.
 */
package app.account.address.forms

import app.extensions.snackbar
import com.ixnevia.android.account.address.forms.AddAddressBookActivity
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class AddAddressDefaultErrorCallback(
    private val activity: AddAddressBookActivity
) : ErrorListener {

    override fun onErrorResponse(e: Throwable) {
        activity.snackbar(NNSettingsString("DefaultApiErrorMessage"))
        activity.hideLoader()
    }
}
