/*
 * One newsletter subscription by name, with whether it is currently selected.
 */
package com.ixnevia.android.helpsupport.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Subscription(
    @JsonProperty("name") val name: String,
    @JsonProperty("selected") val selected: Boolean
)
