/*
 * Ignores the error it receives, shows the default API error message in a snackbar, then hides the
 * bottom sheet spinner.
 */
package app.checkout.preferences

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class BottomSheetErrorListener(private val presenter: CheckoutPreferencesPresenter) : ErrorListener {

    override fun onErrorResponse(error: Throwable) {
        presenter.view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.hideBottomSheetSpinner()
    }
}
