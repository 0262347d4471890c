/*
 * Size-guide settings read from JSON: a list of prefixes and an action string, both empty by
 * default.
 */
package com.ixnevia.android.helpsupport.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SizeGuide(
    @JsonProperty("prefixes") val prefixes: List<String> = emptyList(),
    @JsonProperty("action") val action: String = ""
)
