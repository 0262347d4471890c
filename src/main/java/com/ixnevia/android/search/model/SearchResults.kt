/*
 * One Jackson-bound search result with a title, category id and count, with unknown JSON fields
 * ignored and the view type fixed at 1, as in SearchPrediction.
 */
package com.ixnevia.android.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchResults constructor(
    @JsonProperty("Title") val title: String,
    @JsonProperty("CatId") val catId: Int,
    @JsonProperty("Count") val count: Int) : ViewType {

    override val viewType: Int
        get() = 1
}
