package com.ixnevia.android.helpsupport.model

import com.fasterxml.jackson.annotation.JsonProperty

import app.settings2.NNSettings

data class NewsletterSignUpOptions(
    @JsonProperty("title") private val _title: String,
    @JsonProperty("sub") val sub: String
) {
    /**
     * The title is passed through NNSettings, with the raw JSON value given as both arguments.
     */
    val title: String get() = NNSettings.NNSettingsString(_title, _title)
}
