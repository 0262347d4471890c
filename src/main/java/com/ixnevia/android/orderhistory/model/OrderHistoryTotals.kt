/*
 * Holds an order's product, shipping and grand totals as integers read from JSON.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All five totals are required, and nothing here checks how they relate to each other.
 */
data class OrderHistoryTotals(
    @JsonProperty("adjustedProductTotal")
    val adjustedProductTotal: Int,
    @JsonProperty("adjustedShippingTotal")
    val adjustedShippingTotal: Int,
    @JsonProperty("grandTotal")
    val grandTotal: Int,
    @JsonProperty("productTotal")
    val productTotal: Int,
    @JsonProperty("shippingTotal")
    val shippingTotal: Int,
)
