/*
 * Jackson-bound search suggestions: popular terms read from "acterms" and a list of divisions,
 * tagged with a fixed view type of 1, with unknown JSON fields ignored.
 */
package com.ixnevia.android.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchPrediction constructor(
    @JsonProperty("acterms") val popularList: ArrayList<String>,
    @JsonProperty("divisions") val divisions: ArrayList<String>
) : ViewType {
    override val viewType: Int
        get() = 1
}
