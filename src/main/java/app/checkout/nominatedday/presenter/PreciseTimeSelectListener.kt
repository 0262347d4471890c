/*
 * Handles the reply to booking a precise day and time slot: an error response is shown in a
 * snackbar with the loader hidden, while success records the chosen date, formatted time and any
 * returned booking reference in the checkout session, then continues to payment.
 */
package app.checkout.nominatedday.presenter

import app.checkout.callbacks.CheckoutSession
import app.net.request.ResponseListener
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseDaySlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseTimeSlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.SetPreciseDeliveryResponse
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.SetPreciseDeliveryResult

class PreciseTimeSelectListener(val presenter: NominatedDayPresenter, val preciseDaySlot: PreciseDaySlot, val preciseTimeSlot: PreciseTimeSlot) : ResponseListener<Any?> {
    override fun onResponse(result: Any?) {

        (result as SetPreciseDeliveryResponse).takeIf { result.hasErrors }?.apply {
            presenter.view?.displaySnackbar(errorMessage)
            presenter.view?.hideLoader()
        } ?: run {
            with(CheckoutSession.data) {
                preciseDate = preciseDaySlot.deliveryDate
                preciseTime = preciseTimeSlot.formattedDeliveryTimes()
                (result.response as SetPreciseDeliveryResult?)?.bookingRef?.let { bookingRef ->
                    preciseBookingReference = bookingRef
                }
            }
            presenter.view?.continueToPayment()
        }
    }
}
