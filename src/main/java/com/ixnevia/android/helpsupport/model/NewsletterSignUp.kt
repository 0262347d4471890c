/*
 * Result of a newsletter sign-up call: a success flag defaulting to false and optional error text,
 * with unknown JSON fields skipped.
 */
package com.ixnevia.android.helpsupport.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class NewsletterSignUp(
    @JsonProperty("success") val success: Boolean = false,
    @JsonProperty("error") val error: String?
)
