package com.ixnevia.android.deliverypass.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The user's delivery pass state: the passes on offer, the subscription, and the pass the user
 * holds (addedSubscriptionInfo, only while a subscription is active).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryPassData constructor(
    @JsonProperty("eligiblePasses") val eligiblePasses: List<DeliverPassEligiblePasses> = emptyList(),
    @JsonProperty("subscriptionStatus") val subscriptionStatus: DeliveryPassSubscriptionStatus,
    @JsonProperty("addedSubscriptionInfo") val addedSubscriptionInfo: DeliveryPassSubscriptionInfo? = null,
    @JsonProperty("eligibleForPass") val eligibleForPass: Boolean = false
) {
    /** The passes on offer as analytics items (id, name, list price). */
    fun toBundle(): android.os.Bundle = androidx.core.os.bundleOf("items" to ArrayList(eligiblePasses.map {
        androidx.core.os.bundleOf("item_id" to it.productId, "item_name" to it.displayName, "price" to it.priceInfo?.listPrice?.value)
    }))
}
