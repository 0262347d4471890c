/*
 * A new-arrivals category that Jackson maps from title, action and products; products is a var and
 * can be replaced.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NewInCategory  (
    @JsonProperty("title") val categoryTitle:  String = "",
    @JsonProperty("action") val action: String = "",
    @JsonProperty("products") var products: List<NewInProducts> = emptyList()
)
