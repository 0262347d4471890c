/*
 * Holds one division's JSON-bound names; prioritySort defaults to empty when the JSON omits it.
 */
package com.ixnevia.android.personalise.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DivisionConfig(

    @JsonProperty("followedDivisionName") val followedDivisionName: String,
    @JsonProperty("treeDivisionName") val treeDivisionName: String,
    @JsonProperty("plpName") val plpName: String,
    @JsonProperty("prioritySort") val prioritySort: String = ""

)
