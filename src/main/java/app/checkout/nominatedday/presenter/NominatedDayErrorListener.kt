/*
 * Handles a failed nominated-day request by showing the configured default API error as a toast
 * and closing the screen through the presenter's view.
 */
package app.checkout.nominatedday.presenter

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class NominatedDayErrorListener(val presenter: NominatedDayPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        toast(NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.finishActivity()
    }
}
