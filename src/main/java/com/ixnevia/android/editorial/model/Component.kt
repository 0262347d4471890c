/*
 * Jackson-mapped component that pairs a type string with its value object.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Component(
    @JsonProperty("type") val type: String,
    @JsonProperty("value") val value: Value
)
