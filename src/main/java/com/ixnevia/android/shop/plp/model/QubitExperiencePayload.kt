/*
 * Holds a QubitBannerPayload read from the JSON field named payload.
 */
package com.ixnevia.android.shop.plp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class QubitExperiencePayload (
    @JsonProperty("payload") val payload: QubitBannerPayload
)
