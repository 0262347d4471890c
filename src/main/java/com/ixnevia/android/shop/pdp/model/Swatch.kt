/*
 * Pairs a required product id with an optional swatch image reference.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Swatch(
    @JsonProperty("image")
    val image: String?,

    @JsonProperty("productId")
    val productId: String
)
