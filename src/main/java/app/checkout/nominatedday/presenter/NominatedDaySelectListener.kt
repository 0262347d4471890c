/*
 * Handles the reply to saving a nominated day: errors go to a snackbar with the loader hidden,
 * otherwise the slot's delivery date is stored in the session before continuing to payment.
 */
package app.checkout.nominatedday.presenter

import app.net.request.ResponseListener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.shippingmethod.model.DaySlot
import app.checkout.callbacks.CheckoutSession

class NominatedDaySelectListener(val presenter: NominatedDayPresenter, val daySlot: DaySlot) : ResponseListener<Any?> {
    override fun onResponse(result: Any?) {
        (result as BooleanApiResponse).takeIf { result.hasErrors }?.apply {
            presenter.view?.displaySnackbar(errorMessage)
            presenter.view?.hideLoader()
        } ?: run {
            CheckoutSession.data.nominatedDay = daySlot.deliveryDate
            presenter.view?.continueToPayment()
        }
    }
}
