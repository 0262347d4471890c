/*
 * Models one trending product read from JSON, skipping unknown keys; imageUrl and action are the
 * only fields without a Kotlin default value.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.shop.pdp.model.TrackingCategoriesInfo

@JsonIgnoreProperties(ignoreUnknown = true)
data class TrendingItem(
    @JsonProperty(value = "productId")
    val productId: String = "",
    @JsonProperty(value = "name")
    val productName: String = "",
    @JsonProperty(value = "cost")
    val cost: Double = 0.0,
    @JsonProperty(value = "imageURL")
    val imageUrl: String,
    @JsonProperty(value = "trackingCategoriesInfo")
    val trackingCategoriesInfo: TrackingCategoriesInfo? = null,
    @JsonProperty(value = "action")
    val action: String
)
