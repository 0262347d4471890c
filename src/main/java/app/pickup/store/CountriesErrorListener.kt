/*
 * Handles a failed countries request by logging, showing the default API error toast and closing
 * the screen, since no country can be picked without the list.
 */
package app.pickup.store

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString
import timber.log.Timber

class CountriesErrorListener(
    private val presenter: PickupPresenter
) : ErrorListener {

    override fun onErrorResponse(error: Throwable?) {
        Timber.e(null as Throwable?, "Couldn't get pickup countries")
        toast(NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.finishActivity()
    }
}
