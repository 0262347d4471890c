package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A product video: where it plays from and the picture shown until it starts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PDPVideo(
    @JsonProperty("url") val url: String = "",
    @JsonProperty("placeholder") val placeholder: String? = null
)
