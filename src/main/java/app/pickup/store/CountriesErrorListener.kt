package app.pickup.store

import app.core.extensions.toast
import app.net.request.ErrorListener
import app.settings2.NNSettingsString
import timber.log.Timber

class CountriesErrorListener(
    private val presenter: PickupPresenter
) : ErrorListener {

    override fun onErrorResponse(error: Throwable?) {
        // Logs without the error itself, so only the message is recorded.
        Timber.e(null as Throwable?, "Couldn't get pickup countries")
        toast(NNSettingsString("DefaultApiErrorMessage"))
        // The screen cannot work without countries, so it closes on failure.
        presenter.view?.finishActivity()
    }
}
