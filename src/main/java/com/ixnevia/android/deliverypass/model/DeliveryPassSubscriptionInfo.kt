package com.ixnevia.android.deliverypass.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The pass the user holds, as shown in checkout.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryPassSubscriptionInfo constructor(
    @JsonProperty("imageUrl") val imageUrl: String?,
    @JsonProperty("description") val description: String?
)
