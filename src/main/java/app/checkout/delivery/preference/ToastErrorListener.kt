/*
 * On any request error, toasts the configured default API error message and hides the loader when
 * a view is attached.
 */
package app.checkout.delivery.preference

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class ToastErrorListener(private val presenter: CheckoutPresenter2) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        toast(NNSettingsString("DefaultApiErrorMessage"))
        (presenter.view as CheckoutView?)?.hideLoader()
    }
}
