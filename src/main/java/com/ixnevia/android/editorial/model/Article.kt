/*
 * Jackson-mapped article with its id, slug, path, a list of slug/display-name hierarchy entries
 * and a properties object.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Article(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("slug")
    val slug: String,
    @JsonProperty("path")
    val path: String,
    @JsonProperty("hierarchy")
    val hierarchy: List<EditorialBlogHierarchy>,
    @JsonProperty("properties")
    val properties: EditorialBlogProperties
)
