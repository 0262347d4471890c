/*
 * Jackson model of one image with its actions. The JSON key "image" fills imageId, and it extends
 * FilterableContent.
 */
package com.cyrolor.framework.nnhomescreens.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

data class Image(
    @JsonProperty("imageURL") val imageUrl: String = "",
    @JsonProperty("image") val imageId: String = "",
    @JsonProperty("actions") val actions: List<Action> = emptyList()
) : FilterableContent()
