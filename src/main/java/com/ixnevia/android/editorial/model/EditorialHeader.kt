/*
 * Describes one named section with its slug and child blogs; children default to an empty list.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EditorialHeader(
    @JsonProperty("displayName") val displayName: String,
    @JsonProperty("slug") val slug: String,
    @JsonProperty("children") val sectionBlogs: List<SectionBlog> = emptyList()
)
