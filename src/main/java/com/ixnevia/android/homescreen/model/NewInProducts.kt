/*
 * Jackson-bound model of one product read from JSON, mapping the "name" key to productName and
 * keeping both the current and the previous cost.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.shop.pdp.model.TrackingCategoriesInfo

data class NewInProducts(
    @JsonProperty("productId")
    val productId: String = "",

    @JsonProperty("name")
    val productName: String = "",

    @JsonProperty("cost")
    val cost: Double = 0.0,

    @JsonProperty("wascost")
    val wascost: Double = 0.0,

    @JsonProperty("hasPriceRange")
    val hasPriceRange: Boolean?,

    @JsonProperty("image")
    val image: String = "",

    @JsonProperty("trackingCategoriesInfo")
    val trackingCategoriesInfo: TrackingCategoriesInfo? = null

)
