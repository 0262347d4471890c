/*
 * Jackson model of a store nested in search and details results, exposed to checkout through
 * CheckoutDeliveryAddressInterface; unknown keys are ignored and optional fields default to empty
 * values.
 */
package com.ixnevia.android.checkout.garrilin.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.checkout.ordersummary.CheckoutDeliveryAddressInterface

@JsonIgnoreProperties(ignoreUnknown = true)
data class CfsStore(
        @JsonProperty("Id") val storeId: String,
        @JsonProperty("DisplayName") val displayName: String,
        @JsonProperty("AddressParts") private val addressParts: List<String>? = emptyList(),
        @JsonProperty("OpeningHours") val openingHours: String? = "",
        @JsonProperty("GeoCode") val geocode: Geocode? = Geocode(),
        @JsonProperty("Telephone1") val phone: String? = ""
) : CheckoutDeliveryAddressInterface {

    override fun storeName(): String = displayName

    /**
     * This is recomputed on every read by joining the address parts with ", ", so ["1 High St",
     * "Leeds"] gives "1 High St, Leeds", and null gives "".
     */
    override val orderCompleteFormat: String get() {
        return addressParts?.joinToString(separator = ", ") ?: ""
    }

    /**
     * This is computed once at construction with the default ", " separator, so it matches
     * orderCompleteFormat; because it sits outside the constructor, it is left out of equals and
     * toString.
     */
    val address: String = addressParts?.joinToString() ?: ""
}
