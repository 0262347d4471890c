package app.checkout.delivery.preference

import app.core.DimensionUtils
import app.net.request.ErrorListener
import app.settings2.NNSettings

internal class ApiErrorFinishHandler(private val presenter: CheckoutPresenter2) : ErrorListener {
    /**
     * Shows the default error message regardless of the error, then finishes the activity.
     */
    override fun onErrorResponse(error: Throwable?) {
        DimensionUtils.toast(NNSettings.NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.finishActivity()
    }
}
