package app.checkout.nominatedday.presenter

import app.core.DimensionUtils
import app.net.request.ErrorListener
import app.settings2.NNSettings

/**
 * Any failure fetching day slots shows a generic toast and closes the screen.
 */
class NominatedDayErrorListener(val presenter: NominatedDayPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        DimensionUtils.toast(NNSettings.NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.finishActivity()
    }
}
