package app.checkout.nominatedday.presenter

import app.core.DimensionUtils
import app.net.request.ErrorListener
import app.settings2.NNSettings

/**
 * Same handling as the day slot error: a generic toast, then the screen closes.
 */
class NominatedDayFinishListener(val presenter: NominatedDayPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        DimensionUtils.toast(NNSettings.NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.finishActivity()
    }
}
