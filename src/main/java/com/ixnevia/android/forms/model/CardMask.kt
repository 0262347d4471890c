/*
 * Jackson-mapped card brand: the regex that detects it, its number mask, and its maximum length
 * counting dividers.
 */
package com.ixnevia.android.forms.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CardMask(
        @JsonProperty("brandCode") val brandCode: String,
        @JsonProperty("iconTags") val iconTags: List<String>,
        @JsonProperty("detectRegex") val detectRegex: String,
        @JsonProperty("numberMask") val numberMask: String,
        @JsonProperty("maxLengthIncludingDivider") val maxLength: Int
)
