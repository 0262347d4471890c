package com.ixnevia.android.deliverypass.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A delivery pass the user can buy; productId and variantId are what the bag adds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliverPassEligiblePasses constructor(
    @JsonProperty("productId") val productId: String,
    @JsonProperty("variantId") val variantId: String?,
    @JsonProperty("displayName") val displayName: String?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("priceInfo") val priceInfo: DeliveryPassPriceInfo?,
    @JsonProperty("images") val images: List<DeliveryPassesImages>? = emptyList()
)
