package app.checkout.nominatedday.presenter

import app.net.request.ErrorListener
import app.settings2.NNSettings

/**
 * Like the precise day error, it keeps the screen open and shows a snackbar.
 */
class PreciseTimeErrorListener(private val presenter: NominatedDayPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        presenter.view?.displaySnackbar(NNSettings.NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.hideLoader()
    }
}
