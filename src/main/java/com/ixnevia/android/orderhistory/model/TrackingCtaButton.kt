/*
 * Jackson-mapped settings for the track-order button: an API status, an enable flag that defaults
 * to false, and excluded delivery types.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TrackingCtaButton(
        @JsonProperty("apiStatus")
        val status: String?,
        @JsonProperty("enableTrackOrderCta")
        val enable: Boolean = false,
        @JsonProperty("excludedDeliveryTypes")
        val excludedType: List<String>?
)
