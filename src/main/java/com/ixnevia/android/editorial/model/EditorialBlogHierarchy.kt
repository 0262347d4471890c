/*
 * Jackson-mapped hierarchy entry that pairs a slug with its display name.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EditorialBlogHierarchy(
    @JsonProperty("slug")
    val slug: String,
    @JsonProperty("displayName")
    val displayName: String
)
