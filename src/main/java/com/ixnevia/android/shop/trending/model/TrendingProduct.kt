/*
 * Maps one JSON product entry, holding its productId string and numberBought count.
 */
package com.ixnevia.android.shop.trending.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TrendingProduct(
    @JsonProperty("productId") val productId: String = "",
    @JsonProperty("numberBought") val numberBought: Int = 0
)
