/*
 * Jackson-bound mapping entry: a state name plus optional context data, empty by default.
 */
package com.ixnevia.android.tracking.omniture.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Mapping(@JsonProperty("state") val state: String,
                   @JsonProperty("contextData") val contextData: Map<String, String> = emptyMap())
