/*
 * On a failed precise-time request, shows the default API error as a snackbar and hides the
 * loader, leaving the screen open.
 */
package app.checkout.nominatedday.presenter

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class PreciseTimeErrorListener(private val presenter: NominatedDayPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        presenter.view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.hideLoader()
    }
}
