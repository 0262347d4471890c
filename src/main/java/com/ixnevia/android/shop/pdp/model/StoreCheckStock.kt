/*
 * Reads a store stock quantity from the capitalised "Quantity" key and ignores any other JSON
 * properties.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class StoreCheckStock(
    @JsonProperty("Quantity")
    val quantity: Int = 0,
)
