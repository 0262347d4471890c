/*
 * On any API error, toasts the configured default error message, then finishes the presenter's
 * activity if a view is attached; the error itself is ignored.
 */
package app.checkout.delivery.preference

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

internal class ApiErrorFinishHandler(private val presenter: CheckoutPresenter2) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        toast(NNSettingsString("DefaultApiErrorMessage"))
        presenter.view?.finishActivity()
    }
}
