/*
 * Details payload pairing one CfsStore with a list of ShippingMethod delivery options; a missing
 * DeliveryOptions key gives an empty list.
 */
package com.ixnevia.android.checkout.garrilin.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

@JsonIgnoreProperties(ignoreUnknown = true)
data class GarriLinDetailsResult(
        @JsonProperty("Store") val store: CfsStore,
        @JsonProperty("DeliveryOptions") val deliveryOptions: List<ShippingMethod> = emptyList()
)
