/*
 * Describes one delivery option from the JSON, where collectionDisplayText maps to displayText.
 * Every field is nullable, so callers must handle missing names, ids or prices.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStoreShippingEstimate(
        @JsonProperty("displayName") val displayName: String?,
        @JsonProperty("serviceLevel") val serviceLevel: String?,
        @JsonProperty("id") val id: String?,
        @JsonProperty("collectionDisplayText") val displayText: String?,
        @JsonProperty("originalPrice") val originalPrice: Double?,
        @JsonProperty("price") val price: Double?
)
