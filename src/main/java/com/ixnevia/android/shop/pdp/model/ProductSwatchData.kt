/*
 * Binds one swatch entry from JSON, where productId is non-null while the image, colours, page URL
 * and names may be null, and the image comes from the "imgSrc" key.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductSwatchData(
    @JsonProperty("productId")
    val productId: String,

    @JsonProperty("imgSrc")
    val image: String?,

    @JsonProperty("webColour")
    val webColour: String?,

    @JsonProperty("swatchColour")
    val swatchColour: String?,

    @JsonProperty("productPageUrl")
    val productPageUrl: String?,

    @JsonProperty("productDisplayName")
    val productDisplayName: String?,

    @JsonProperty("urlFriendlyProductName")
    val urlFriendlyProductName: String?
)
