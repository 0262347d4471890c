/*
 * Jackson model holding an image URL plus lists of actions and images; missing fields become
 * empty.
 */
package com.cyrolor.framework.nnhomescreens.model

import com.fasterxml.jackson.annotation.JsonProperty

data class HotspotData(
    @JsonProperty("imageURL") val imageUrl: String = "",
    @JsonProperty("actions") val actions: List<Action> = emptyList(),
    @JsonProperty("images") val images: List<Image> = emptyList()
)
