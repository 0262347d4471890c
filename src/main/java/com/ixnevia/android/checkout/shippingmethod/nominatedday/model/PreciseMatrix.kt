/*
 * Maps the matrix of precise day slots, with an availability flag, declaring an empty list and an
 * empty booking reference as defaults.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PreciseMatrix(

    @JsonProperty("PreciseAvailable")
    val available: Boolean,

    @JsonProperty("PreciseDaySlots")
    val daySlots: List<PreciseDaySlot> = emptyList(),

    @JsonProperty("BookingReference")
    val bookingReference: String = ""
)
