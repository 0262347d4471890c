/*
 * One support choice read from JSON: its text, action string and button style string.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SupportOptions(
  @JsonProperty("OptionText") val optionText: String,
  @JsonProperty("Action") val action: String,
  @JsonProperty("ButtonStyle") val buttonStyle: String
)
