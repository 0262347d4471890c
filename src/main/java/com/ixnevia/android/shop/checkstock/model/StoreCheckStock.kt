/*
 * Holds a stock quantity read from the Quantity JSON field, ignoring any other fields in the
 * object.
 */
package com.ixnevia.android.shop.checkstock.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class StoreCheckStock(
        @JsonProperty(value = "Quantity") val quantity: Int)
