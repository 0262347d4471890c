/*
 * A tracking reference read from JSON, with a tracking URL that may be null.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TrackingInfo(
  @JsonProperty("trackingReference") val trackingReference: String,
  @JsonProperty("trackingUrl") val trackingUrl: String?
)
