/*
 * Jackson model reading the JSON "data" field as a wishlist count string.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonProperty

@Suppress("ConstructorParameterNaming")
data class TrendingWishlistAddition(
    @JsonProperty("data")
    val wishlistCount: String = ""
)
