/*
 * Wraps the JSON list of shipping estimates, with an empty list as the constructor default.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStoreDeliveryEstimate(
        @JsonProperty("deliveryEstimates") val deliveryEstimates: List<CollectionStoreShippingEstimate> = ArrayList()
)
