/*
 * Declares the screen operations that the nominated-day presenter and its response listeners call
 * to show day and time pickers, fill the dropdown labels and move on to payment.
 */
package app.checkout.nominatedday.presenter

import android.text.SpannableStringBuilder
import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.checkout.shippingmethod.model.DaySlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.DaySlotResponse
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseDaySlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseTimeSlot

interface NominatedDateView : CheckoutView2 {
    fun showNominatedDayPicker(chosenDaySlot: DaySlotResponse, chosenIndex: Int)
    fun showNominatedTimePicker(timeSlots: List<DaySlot>)
    fun enableTime(enable: Boolean)
    fun setDayDropdownText(text: String, filled: Boolean = false)
    /**
     * Takes either plain text or a styled spannable; both default to null, and filled defaults to
     * false like the day dropdown.
     */
    fun setTimeDropdownText(text: String? = null, spannable: SpannableStringBuilder? = null, filled: Boolean = false)
    fun showPreciseDayPicker(daySlots: List<PreciseDaySlot>, selected: Int)
    fun showPreciseTimePicker(timeSlots: List<PreciseTimeSlot>, selected: Int)
    fun setStickySummaryValues()
    fun continueToPayment()
}
