/*
 * One named price read by Jackson, with both a numeric value and a display-ready formatted string.
 */
package com.ixnevia.android.deliverypass.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeliveryPassPrices constructor(
    @JsonProperty("name") val name: String,
    @JsonProperty("value") val value: Double,
    @JsonProperty("formattedValue") val formattedValue: String
)
