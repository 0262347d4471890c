/*
 * Holds one entry of a ShopCategoryButtons row, and each field falls back to empty text or a zero
 * weight.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RowItems(
        @JsonProperty("name") val name: String = "",
        @JsonProperty("action") val action: String = "",
        @JsonProperty("weight") val weight: Float = 0f
)
