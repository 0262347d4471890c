/*
 * Stores a successful day-slot response on the presenter and auto-selects a default; an error
 * response is toasted and the screen closed.
 */
package app.checkout.nominatedday.presenter

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ResponseListener
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.DaySlotResponse

class NominatedDayResponseListener(val presenter: NominatedDayPresenter) : ResponseListener<Any?> {
    override fun onResponse(result: Any?) {
        (result as DaySlotResponse).takeUnless { it.hasErrors }?.also {
            with(presenter) {
                daySlotResponse = it
                // The labelled run lets the loop stop at the first available day, so at most one
                // default selection is made; for days [unavailable, available] index 1 is chosen.
                run selection@{
                    // Select first available day in result
                    it.days.forEachIndexed { index, _ ->
                        if (daySlotResponse.isDayAvailable(index)) {
                            nominatedDaySelected(index)
                            return@selection
                        }
                    }

                    // If no day was available but there are time slots, select the first available one
                    if (timeSlots.isNotEmpty()) {
                        timeSlots.firstOrNull { it.available }?.let { nominatedDayTimeSelected(it) }
                    }
                }

                view?.hideLoader()
            }
        } ?: run {
            toast(result.errorMessage)
            presenter.view?.finishActivity()
        }
    }
}
