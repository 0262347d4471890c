package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class representing an entry of the order status history
 */
data class StatusHistoryEvent(
  @JsonProperty("timestamp") val timestamp: String,
  @JsonProperty("orderStatus") val orderStatus: String
)
