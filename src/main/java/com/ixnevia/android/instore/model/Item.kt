/*
 * Jackson model of one product variant, read from capitalised JSON keys such as WebProductId,
 * StockLevel and SizeKey. Unknown keys are ignored, every field except Active is nullable, and
 * Active has a Kotlin default of false.
 */
package com.ixnevia.android.instore.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Item(@JsonProperty("WebProductId") val webProductId: String?,
                @JsonProperty("Sku") val sku: String?,
                @JsonProperty("StockLevel") val stockLevel: Int?,
                @JsonProperty("SizeKey") val sizeKey: Int?,
                @JsonProperty("Size") val size: String?,
                @JsonProperty("Fit") val fit: String?,
                @JsonProperty("Active") val active: Boolean = false)
