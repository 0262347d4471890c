/*
 * Holds the single url string read from a JSON response.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProxyResponse(
  @JsonProperty("url") val url: String
)
