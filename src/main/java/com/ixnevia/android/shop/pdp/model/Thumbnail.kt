/*
 * Jackson model mapping "url" to imageUrl, with type defaulting to empty.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Thumbnail(
    @JsonProperty("url")
    val imageUrl: String,
    @JsonProperty("type")
    val type: String = ""
)
