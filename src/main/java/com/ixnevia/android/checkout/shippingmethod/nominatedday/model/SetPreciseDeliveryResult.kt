/*
 * Holds the booking reference returned after setting a precise delivery, read from JSON while
 * ignoring unknown fields.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SetPreciseDeliveryResult(
    @JsonProperty("BookingReference")
    val bookingRef: String
)
