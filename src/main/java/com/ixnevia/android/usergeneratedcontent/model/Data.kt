/*
 * Holds the objects parsed from a JSON "items" array, defaulting to an empty list.
 */
package com.ixnevia.android.usergeneratedcontent.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Data(
    @JsonProperty("items") val items: List<UserGeneratedContent> = emptyList()
)
