/*
 * Pairs a CfsStore with its DistanceFromOrigin from a search hit; a missing distance deserializes
 * as 0.0.
 */
package com.ixnevia.android.checkout.garrilin.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class FoundStore(
        @JsonProperty("Store") val store: CfsStore,
        @JsonProperty("DistanceFromOrigin") val distance: Double = 0.0
)
