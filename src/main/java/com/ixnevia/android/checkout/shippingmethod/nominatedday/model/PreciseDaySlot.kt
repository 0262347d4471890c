/*
 * Maps one JSON day entry with its availability and time slots, and formats the delivery date
 * once, when the object is built.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import app.checkout.callbacks.DeliveryDateFormatter

@JsonIgnoreProperties(ignoreUnknown = true)
data class PreciseDaySlot(

    @JsonProperty("PreciseDaySlotId")
    val slotId: String,

    @JsonProperty("DeliveryDate")
    val deliveryDate: String,

    @JsonProperty("Available")
    val available: Boolean = false,

    @JsonProperty("PreciseTimeSlots")
    val timeSlots: List<PreciseTimeSlot> = emptyList()
) {

    /**
     * Declared in the body rather than the constructor, so equals, hashCode and copy ignore it.
     */
    val formattedDeliveryDate = DeliveryDateFormatter.formatNominatedDayDate(deliveryDate)
}
