/*
 * Search payload holding the matched stores from FoundStoresWithMarkers; a missing key leaves an
 * empty list rather than null.
 */
package com.ixnevia.android.checkout.garrilin.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class GarriLinSearchResult(
        @JsonProperty("FoundStoresWithMarkers") val foundStores: List<FoundStore> = emptyList()
)
