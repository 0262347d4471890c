/*
 * Result of adding a promo, read from the tuple-style JSON keys "Item2" and "Item3".
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The basket is nullable and defaults to null, so a message alone is allowed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AddPromoResult(
        @JsonProperty("Item2")
        val message: String,
        @JsonProperty("Item3")
        val basket: Basket? = null)
