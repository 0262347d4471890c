/*
 * Reacts to any request error the same way: toasts the configured default API error message and
 * finishes the activity via the presenter's view.
 */
package app.checkout.nominatedday.presenter

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class NominatedDayFinishListener(val presenter: NominatedDayPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        toast(NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.finishActivity()
    }
}
