/*
 * Pairs a timestamp string with a status string, both read from JSON.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StatusChangeEvent(
  @JsonProperty("timestamp") val timestamp: String,
  @JsonProperty("status") val status: String
)
