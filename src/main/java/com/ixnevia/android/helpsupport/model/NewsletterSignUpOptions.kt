/*
 * Sign-up option text read from JSON; the public title is rebuilt on each read by passing the raw
 * title twice to NNSettingsString.
 */
package com.ixnevia.android.helpsupport.model

import com.fasterxml.jackson.annotation.JsonProperty

import com.ixnevia.android.utils.NNSettingsString

data class NewsletterSignUpOptions(
    @JsonProperty("title") private val _title: String,
    @JsonProperty("sub") val sub: String
) {
    val title: String get() = NNSettingsString(_title, _title)
}
