/*
 * Jackson-mapped call-to-action. Its url, text and title may be null, and target defaults to an
 * empty string.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Cta(
    @JsonProperty("url") val url: String?,
    @JsonProperty("text") val text: String?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("target")
    val target: String? = ""
)
