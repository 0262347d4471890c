/*
 * Carries the text, thumbnail, page metadata and body of one blog entry; every field is nullable,
 * so readers must handle null.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EditorialBlogProperties(
    @JsonProperty("summaryText") val summaryText: String?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("thumbnailImageURL") val thumbnailImageUrl: String?,
    @JsonProperty("pageTitle") val pageTitle: String?,
    @JsonProperty("metaDescription") val metaDescription: String?,
    @JsonProperty("body") val body: Body?
)
