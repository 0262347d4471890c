package app.checkout.delivery.preference

import app.core.utils.toast
import app.net.request.ErrorListener
import app.settings2.NNSettingsString

/**
 * On any request failure shows the default API error toast and hides the loader.
 */
class ToastErrorListener(private val presenter: CheckoutPresenter2) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        toast(NNSettingsString("DefaultApiErrorMessage"))
        (presenter.view as CheckoutView?)?.hideLoader()
    }
}
