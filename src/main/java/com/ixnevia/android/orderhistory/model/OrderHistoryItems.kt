/*
 * Describes one item of an order, mapped from JSON through Jackson property names.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only comments is nullable and has a default, which is null.
 */
data class OrderHistoryItems(
    @JsonProperty(value = "basePrice") val basePrice: Int,
    @JsonProperty(value = "itemStatus") val itemStatus: String,
    @JsonProperty(value = "name") val name: String,
    @JsonProperty(value = "productId") val productId: String,
    @JsonProperty(value = "quantity") val quantity: Int,
    @JsonProperty(value = "size") val size: String,
    @JsonProperty(value = "backendItemStatus") val backendItemStatus: String,
    @JsonProperty(value = "comments") val comments: List<Comment>? = null
)
