/*
 * Jackson model that reads the subscription list from a response's data object.
 */
package com.ixnevia.android.helpsupport.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NewsletterPreferences(
    @JsonProperty("data") val newsletterPreferences: NewsLetterSubscriptions
)
