/*
 * Processes the precise-delivery response: a usable matrix is kept on the presenter, its booking
 * reference saved to the checkout session and the first available day auto-selected; otherwise the
 * error is toasted and the screen closed.
 */
package app.checkout.nominatedday.presenter

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ResponseListener
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseResponse
import app.checkout.callbacks.CheckoutSession

class PreciseResponseListener(val presenter: NominatedDayPresenter) : ResponseListener<Any?> {
    override fun onResponse(result: Any?) {
        (result as PreciseResponse).apply {
            if (!hasErrors && response?.matrix != null) {
                val matrix = response?.matrix ?: return
                presenter.preciseMatrix = matrix
                CheckoutSession.data.preciseBookingReference = matrix.bookingReference
                // If no day slot is available, nothing is selected but the loader is still hidden.
                presenter.preciseMatrix.daySlots.firstOrNull { it.available }?.let { presenter.preciseDaySelected(it) }
                presenter.view?.hideLoader()
                return
            }

            toast(errorMessage)
            presenter.view?.finishActivity()
        }
    }
}
