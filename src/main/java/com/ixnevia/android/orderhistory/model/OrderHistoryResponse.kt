/*
 * Wraps one page of orders from a JSON response whose keys are capitalised.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * totalPages defaults to 1.
 */
data class OrderHistoryResponse(
    @JsonProperty("Orders")
    val orders: ArrayList<Orders>,
    @JsonProperty("TotalPages")
    val totalPages: Int = 1
)
