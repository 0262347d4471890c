/*
 * Holds an alert's title, body, button title, text and background colours, action and animation,
 * each bound by Jackson from the JSON key of the same name.
 */
package com.ixnevia.android.views.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * No property has a default, so each one must come from the JSON when the object is built.
 */
data class AlertMessage(@JsonProperty("title") val title: String,
                        @JsonProperty("body") val body: String,
                        @JsonProperty("buttonTitle") val buttonTitle: String,
                        @JsonProperty("textColour") val textColour: String,
                        @JsonProperty("backgroundColour") val backgroundColour: String,
                        @JsonProperty("action") val action: String,
                        @JsonProperty("animation") val animation: String)
