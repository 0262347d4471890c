/*
 * Jackson-bound search response holding a list of SearchResults and a page id, with unknown JSON
 * fields ignored.
 */
package com.ixnevia.android.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class GlobalSearch(
    @JsonProperty("Results") val results: ArrayList<SearchResults>,
    @JsonProperty("page_id") val pageId: String)
