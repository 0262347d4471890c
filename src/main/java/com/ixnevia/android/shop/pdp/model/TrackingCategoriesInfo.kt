/*
 * Jackson model for a list of tracking category names, empty when absent.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TrackingCategoriesInfo(
        @JsonProperty("categories")
        val categories: List<String> = emptyList()
)
