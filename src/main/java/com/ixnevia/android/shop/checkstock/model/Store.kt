/*
 * Describes one store read from its Id, DisplayName and Address1 JSON fields, ignoring other
 * fields.
 */
package com.ixnevia.android.shop.checkstock.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Store(
    @JsonProperty("Id") val id: String,
    @JsonProperty("DisplayName") val name: String,
    @JsonProperty("Address1") val address: String
) {
    /**
     * Declared in the body, so the data class's equals, hashCode and toString ignore distance and
     * quantity.
     */
    var distance: Double = 0.toDouble()
    /**
     * Stays -1 until StoreStock copies its parsed quantity in.
     */
    var quantity = -1

}
