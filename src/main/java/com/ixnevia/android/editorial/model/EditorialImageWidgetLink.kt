package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model for the inner "src" object for links contained in the media.
 */
data class EditorialImageWidgetLink(
        @JsonProperty("src")
        val link: String
)
