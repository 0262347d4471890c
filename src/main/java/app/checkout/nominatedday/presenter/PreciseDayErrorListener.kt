/*
 * Keeps the user on the screen after a precise-day request fails, showing the default API error in
 * a snackbar.
 */
package app.checkout.nominatedday.presenter

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class PreciseDayErrorListener(private val presenter: NominatedDayPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        presenter.view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.hideLoader()
    }
}
