/*
 * Wraps a JSON list of experience payloads, which defaults to an empty list.
 */
package com.ixnevia.android.shop.plp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class QubitBannersResponse(
    @JsonProperty("experiencePayloads") val experiencePayloads: List<QubitExperiencePayload> = emptyList(),
)
