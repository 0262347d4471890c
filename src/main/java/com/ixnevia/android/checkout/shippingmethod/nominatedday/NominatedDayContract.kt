/*
 * Defines how the delivery day and time screen's view and presenter talk, for two modes: nominated
 * day and precise slots. loadTimeSlots takes the mode and a precise price to start the screen.
 * Clicking either dropdown asks the presenter to open the matching picker. Each selection callback
 * updates the dropdown text and the summary, and proceedClicked ends with continueToPayment.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday

import android.text.SpannableStringBuilder

import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.shippingmethod.model.DaySlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.DaySlotResponse
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseDaySlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseTimeSlot

interface NominatedDayContract {

    interface View : CheckoutContract.View {
        fun showNominatedDayPicker(daySlotResponse: DaySlotResponse, selectedPosition: Int)
        fun showNominatedTimePicker(timeSlots: List<DaySlot>)
        fun showPreciseDayPicker(days: List<PreciseDaySlot>, selectedPosition: Int)
        fun showPreciseTimePicker(times: List<PreciseTimeSlot>, selectedPosition: Int)
        /**
         * placeholder marks the text as a prompt rather than a chosen value.
         */
        fun setDayDropdownText(label: String, placeholder: Boolean = false)
        /**
         * The label can be given as plain text or as styled text, and both default to null.
         */
        fun setTimeDropdownText(
            label: String? = null,
            stringBuilder: SpannableStringBuilder? = null,
            placeholder: Boolean = false
        )

        fun setStickySummaryValues()

        /**
         * Turns the time dropdown on or off, so a time can be chosen only once it is allowed.
         */
        fun enableTime(enabled: Boolean)
        fun continueToPayment()
    }

    interface Presenter {
        /**
         * precisePrice carries the price passed from the shipping step to
         * continueToNominatedPrecise.
         */
        fun loadTimeSlots(mode: NominatedDayActivity.NominatedTime, precisePrice: Double)

        fun daySelectionClicked()
        fun timeSelectionClicked()

        fun nominatedDaySelected(position: Int)
        fun nominatedDayTimeSelected(timeSlot: DaySlot)
        fun preciseDaySelected(daySlot: PreciseDaySlot)
        fun preciseTimeSelected(timeSlot: PreciseTimeSlot)

        fun proceedClicked()
    }
}
