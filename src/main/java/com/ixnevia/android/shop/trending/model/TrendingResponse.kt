/*
 * Wraps the JSON "trending" array as a list of TrendingProduct entries, empty by constructor
 * default.
 */
package com.ixnevia.android.shop.trending.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TrendingResponse(
    @JsonProperty("trending") val trending: List<TrendingProduct> = emptyList()
)
