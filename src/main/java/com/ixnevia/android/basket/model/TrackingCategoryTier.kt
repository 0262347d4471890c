/*
 * Pairs a category name with a display name, both nullable and defaulting to empty text.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TrackingCategoryTier(
        @JsonProperty("CategoryName") val categoryName: String? = "",
        @JsonProperty("DisplayName") val displayName: String? = "")
