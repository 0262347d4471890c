/*
 * One named price holding a numeric value and its formatted text, defaulting to empty strings and
 * zero.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BritetroPriceInfo(
    @JsonProperty("name") val name: String = "",
    @JsonProperty("value") val  value: Double = 0.0,
    @JsonProperty("formattedValue") val  formattedValue: String = ""
)
