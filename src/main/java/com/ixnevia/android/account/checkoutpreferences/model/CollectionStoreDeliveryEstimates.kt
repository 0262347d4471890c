/*
 * Outer JSON envelope whose data field carries the delivery estimate list.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStoreDeliveryEstimates(
        @JsonProperty("data") val data: CollectionStoreDeliveryEstimate
)
