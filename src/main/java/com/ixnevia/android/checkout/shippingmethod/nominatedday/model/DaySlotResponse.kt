/*
 * Groups the day slots of every shipping method into per-day lists when the response is assigned,
 * then trims them to a window taken from two settings. days and timeSlots stay parallel, so the
 * slots for days[i] are in timeSlots[i], and the position getters depend on that.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.ixnevia.android.base.model.ApiResponse
import com.ixnevia.android.checkout.shippingmethod.model.DaySlot
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethodList
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsInt
import app.checkout.callbacks.CheckoutSession
import app.extensions.formatPrice

class DaySlotResponse : ApiResponse<ShippingMethodList>(ShippingMethodList::class.java) {

    @JsonIgnore
    var days = ArrayList<String>()

    @JsonIgnore
    var timeSlots: ArrayList<ArrayList<DaySlot>> = ArrayList()

    override var response: ShippingMethodList?
        get() = super.response
        set(response) {
            super.response = response
            // Each slot takes its method's price and service level, so slots from different
            // methods on the same date can carry different prices.
            response?.forEach { shippingMethod ->
                shippingMethod.daySlots.forEach { daySlot ->
                    if (!days.contains(daySlot.deliveryDate)) {
                        days.add(daySlot.deliveryDate)
                    }
                    daySlot.price = shippingMethod.price
                    daySlot.serviceLevel = shippingMethod.serviceLevel
                    // A new date is appended, so its index equals timeSlots.size and the insert
                    // below lands at the end.
                    val dayIndex = days.indexOf(daySlot.deliveryDate)
                    val list: ArrayList<DaySlot> = timeSlots.getOrElse(index = dayIndex) { ArrayList() }
                    list.add(daySlot)

                    // A newly seen day gets its list inserted, an existing day's list is replaced
                    if (timeSlots.size != days.size) {
                        timeSlots.add(dayIndex, list)
                    } else {
                        timeSlots[dayIndex] = list
                    }
                }
            }

            if (response != null) {
                var endIndex = (days.size == 0) then { 0 } ?: (days.size - 1)
                val startIndex = NNSettingsInt("NominatedDayListStartSize", 0).coerceAtMost(endIndex)
                val listEndIndex = NNSettingsInt("NominatedDayListSize", endIndex) + startIndex

                if (listEndIndex <= endIndex && listEndIndex >= startIndex) endIndex = listEndIndex

                // Example: seven days with NominatedDayListStartSize 1 and NominatedDayListSize 3
                // give endIndex 6, startIndex 1 and listEndIndex 4, so the end-exclusive subList
                // keeps days 1 to 3.
                days = ArrayList(days.subList(startIndex, endIndex))
                timeSlots = ArrayList(timeSlots.subList(startIndex, endIndex))
            }
        }

    fun isDayAvailable(position: Int): Boolean =
        timeSlots[position].any { it.available }

    fun getDayPrice(position: Int): String {
        if (timeSlots[position].isNotEmpty()) {
            // The day's price is the first slot's, copied from its shipping method in the setter.
            return timeSlots[position].first().price.formatPrice(CheckoutSession.data.billingCurrency)
        }
        return ""
    }
}
