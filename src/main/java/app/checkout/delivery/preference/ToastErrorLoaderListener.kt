/*
 * Shows the configured default API error message as a toast on any request error, then hides the
 * loader if a view is present.
 */
package app.checkout.delivery.preference

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class ToastErrorLoaderListener(private val presenter: CheckoutPresenter2) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        toast(NNSettingsString("DefaultApiErrorMessage"))
        (presenter.view as CheckoutView?)?.hideLoader()
    }
}
