/*
 * Holds one banner's JSON payload: per-page visibility flags, three text parts with their colours,
 * a promo code, a hotspot and links.
 */
package com.ixnevia.android.shop.plp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * hotSpotURL is the only nullable field, and links is the only one with a default, an empty list.
 */
data class QubitBannerPayload(
    @JsonProperty("showOnBag") val showOnBag: Boolean,
    @JsonProperty("showOnHomepage") val showOnHomepage: Boolean,
    @JsonProperty("showOnPDP") val showOnPDP: Boolean,
    @JsonProperty("showOnPLP") val showOnPLP: Boolean,
    @JsonProperty("textPartOne") val textPartOne: String,
    @JsonProperty("textPartTwo") val textPartTwo: String,
    @JsonProperty("textPartThree") val textPartThree: String,
    @JsonProperty("backgroundColour") val backgroundColour: String,
    @JsonProperty("textColour") val textColour: String,
    @JsonProperty("promoCode") val promoCode: String,
    @JsonProperty("hotSpotTitle") val hotSpotTitle: String,
    @JsonProperty("hotSpotURL") val hotSpotURL: String?,
    @JsonProperty("links") val links: List<String> = listOf()
)
