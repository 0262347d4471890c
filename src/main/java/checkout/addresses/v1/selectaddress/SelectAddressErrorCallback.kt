/*
 * On a failed address request, shows a generic error snackbar and hides the loader. Both calls are
 * skipped when the presenter has no view.
 */
package checkout.addresses.v1.selectaddress

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class SelectAddressErrorCallback(val presenter: AddressSelectionPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        presenter.view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.hideLoader()
    }
}
