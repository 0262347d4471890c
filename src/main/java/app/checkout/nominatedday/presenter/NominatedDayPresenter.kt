package app.checkout.nominatedday.presenter

import app.ApiRequest
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.DeliveryDateFormatter
import app.net.request.ResponseListener
import com.ixnevia.android.R
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.shippingmethod.model.DaySlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.NominatedDayActivity.NominatedTime
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.DaySlotResponse
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseDaySlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseMatrix
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseResponse
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseTimeSlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.SetPreciseDeliveryResponse
import com.ixnevia.android.utils.NNSettingsString

/**
 * Nominated day (a day, and with several nominated methods an evening or day time) or precise
 * delivery (a day and a time slot): loads the slots, keeps the choice and books it on proceed.
 */
@Suppress("UNCHECKED_CAST")
class NominatedDayPresenter : CheckoutPresenter<NominatedDateView>() {

    lateinit var daySlotResponse: DaySlotResponse
    var timeSlots: List<DaySlot> = emptyList()
    lateinit var preciseMatrix: PreciseMatrix

    private var mode = NominatedTime.DAY
    private var selectedDay = -1
    private var selectedTimeSlot: DaySlot? = null
    private var selectedPreciseDay: PreciseDaySlot? = null
    private var selectedPreciseTime: PreciseTimeSlot? = null

    fun loadTimeSlots(mode: NominatedTime, precisePrice: Double) {
        this.mode = mode
        view?.setDayDropdownText(NNSettingsString("NominatedDayPlaceholder"), true)
        view?.setTimeDropdownText(NNSettingsString("NominatedTimePlaceholder"), null, true)
        view?.showSummaryButton(NNSettingsString("ConfirmShippingMethodButtonText"), R.drawable.btn_ripple_primary, -1)
        if (mode == NominatedTime.DAY) {
            ApiRequest(DaySlotResponse::class.java).apiKey("APIGetNominatedDaySlots")
                .listener(NominatedDayResponseListener(this) as ResponseListener<DaySlotResponse>)
                .errorListener(NominatedDayErrorListener(this))
                .go()
        } else {
            ApiRequest(PreciseResponse::class.java).apiKey("APIGetPreciseSlots")
                .replacement("{PRICE}", precisePrice.toString())
                .listener(PreciseResponseListener(this) as ResponseListener<PreciseResponse>)
                .errorListener(NominatedDayFinishListener(this))
                .go()
        }
    }

    fun daySelectionClicked() {
        if (mode == NominatedTime.DAY) {
            if (::daySlotResponse.isInitialized) view?.showNominatedDayPicker(daySlotResponse, selectedDay)
        } else if (::preciseMatrix.isInitialized) {
            view?.showPreciseDayPicker(preciseMatrix.daySlots, preciseMatrix.daySlots.indexOf(selectedPreciseDay))
        }
    }

    fun timeSelectionClicked() {
        if (mode == NominatedTime.DAY) {
            if (timeSlots.isNotEmpty()) view?.showNominatedTimePicker(timeSlots)
        } else {
            selectedPreciseDay?.let { view?.showPreciseTimePicker(it.timeSlots, it.timeSlots.indexOf(selectedPreciseTime)) }
        }
    }

    /** A day of daySlotResponse; its first available time is taken until the customer picks one. */
    fun nominatedDaySelected(position: Int) {
        if (!daySlotResponse.isDayAvailable(position)) return
        selectedDay = position
        timeSlots = daySlotResponse.timeSlots[position]
        view?.setDayDropdownText(DeliveryDateFormatter.formatNominatedDayDate(daySlotResponse.days[position]), false)
        view?.enableTime(true)
        timeSlots.firstOrNull { it.available }?.let { nominatedDayTimeSelected(it) }
    }

    fun nominatedDayTimeSelected(timeSlot: DaySlot) {
        if (!timeSlot.available) return
        selectedTimeSlot = timeSlot
        view?.setTimeDropdownText(timeSlot.formattedDisplayName, null, false)
    }

    /** A precise day; its time has to be chosen again. */
    fun preciseDaySelected(daySlot: PreciseDaySlot) {
        if (!daySlot.available) return
        selectedPreciseDay = daySlot
        selectedPreciseTime = null
        view?.setDayDropdownText(daySlot.formattedDeliveryDate, false)
        view?.setTimeDropdownText(NNSettingsString("NominatedTimePlaceholder"), null, true)
        view?.enableTime(true)
    }

    fun preciseTimeSelected(timeSlot: PreciseTimeSlot) {
        if (!timeSlot.available) return
        selectedPreciseTime = timeSlot
        view?.setTimeDropdownText(null, timeSlot.formattedDisplayText, false)
    }

    /** Books the chosen slot; without a complete choice the customer is asked to make one. */
    fun proceedClicked() {
        if (mode == NominatedTime.DAY) {
            val slot = selectedTimeSlot ?: return view?.displaySnackbar(NNSettingsString("NominatedDaySelectionRequired")) ?: Unit
            view?.showLoader(false, true)
            ApiRequest(BooleanApiResponse::class.java).apiKey("APISetNominatedDay")
                .replacement("{DAY_SLOT_ID}", slot.daySlotId)
                .listener(NominatedDaySelectListener(this, slot) as ResponseListener<BooleanApiResponse>)
                .errorListener(PreciseDayErrorListener(this))
                .go()
        } else {
            val day = selectedPreciseDay
            val time = selectedPreciseTime
            if (day == null || time == null) return view?.displaySnackbar(NNSettingsString("NominatedDaySelectionRequired")) ?: Unit
            view?.showLoader(false, true)
            ApiRequest(SetPreciseDeliveryResponse::class.java).apiKey("APISetPreciseSlot")
                .replacements(mapOf("{DAY_SLOT_ID}" to day.slotId, "{TIME_SLOT_ID}" to time.timeSlotId,
                    "{BOOKING_REFERENCE}" to CheckoutSession.data.preciseBookingReference))
                .listener(PreciseTimeSelectListener(this, day, time) as ResponseListener<SetPreciseDeliveryResponse>)
                .errorListener(PreciseTimeErrorListener(this))
                .go()
        }
    }
}
