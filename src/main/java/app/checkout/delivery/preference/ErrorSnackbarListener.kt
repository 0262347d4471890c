/*
 * On any request error, shows the configured default API error message in a snackbar and hides the
 * loader; both steps are skipped when no view is attached.
 */
package app.checkout.delivery.preference

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class ErrorSnackbarListener(private val presenter: CheckoutPresenter2) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        (presenter.view as CheckoutView?)?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
        (presenter.view as CheckoutView?)?.hideLoader()
    }
}
