/*
 * Maps a JSON object holding a category and a title string.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EditorialTitleValue(
        @JsonProperty("category") val category: String,
        @JsonProperty("title") val title: String
)
