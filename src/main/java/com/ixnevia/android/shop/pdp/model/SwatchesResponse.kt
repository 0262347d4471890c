/*
 * Jackson model holding a source swatch and its swatch items, which default to empty.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SwatchesResponse(
    @JsonProperty("swatchItems")
    val swatchItems: List<ProductSwatchData> = listOf(),
    @JsonProperty("source")
    val source: ProductSwatchData
)
