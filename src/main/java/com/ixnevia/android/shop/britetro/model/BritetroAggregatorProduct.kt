/*
 * Models one product read from JSON, joining its id and name with per-variant stock, optional
 * price info and optional swatches; the variants key fills sizes.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.shop.pdp.model.Swatch

data class BritetroAggregatorProduct(
    @JsonProperty("productId") val productId: String,
    @JsonProperty("displayName") val displayName: String,
    @JsonProperty("variants") val sizes: List<BritetroAggregatorVariant> = listOf(),
    @JsonProperty("priceInfo") val priceInfo: BritetroPrices? = null,
    @JsonProperty("swatches") val swatches: List<Swatch>? = null
)
