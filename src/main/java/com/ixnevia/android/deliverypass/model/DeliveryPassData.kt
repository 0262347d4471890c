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
)
