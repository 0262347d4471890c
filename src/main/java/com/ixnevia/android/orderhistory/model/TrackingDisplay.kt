/*
 * Tracking display values read from JSON; every field may be null, and time defaults to null.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TrackingDisplay(
  @JsonProperty("serviceLevel") val serviceLevel: String?,
  @JsonProperty("title") val title: String?,
  @JsonProperty("time") val time: String? = null
)
