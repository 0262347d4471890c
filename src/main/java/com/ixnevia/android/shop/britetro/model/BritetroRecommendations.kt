/*
 * Maps a JSON recommendations payload, with its event and content identifiers, onto a Kotlin data
 * class through Jackson.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only recommendations has a default, an empty list; eventId and contentId must always be
 * supplied.
 */
data class BritetroRecommendations(
    @JsonProperty("recommendations") val recommendations: List<BritetroRecommendation> = emptyList(),
    @JsonProperty("event_id") val eventId: String,
    @JsonProperty("content_id") val contentId: String
)
