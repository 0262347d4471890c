/*
 * Handles a failed shipping request by showing the default API error message on the presenter's
 * view and hiding its loader.
 */
package app.checkout.shipping

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class ShippingErrorCallback(private val presenter: ShippingMethodPresenter) : ErrorListener {
    override fun onErrorResponse(error: Throwable) {
        (presenter.view as ShippingMethodView?)?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
        (presenter.view as ShippingMethodView?)?.hideLoader()
    }
}
