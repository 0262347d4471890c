/*
 * Latitude and longitude of a store; each missing value defaults to 0.0, as in CfsStore's default
 * Geocode().
 */
package com.ixnevia.android.checkout.garrilin.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Geocode(
        @JsonProperty("Latitude") val lat: Double = 0.0,
        @JsonProperty("Longitude") val lng: Double = 0.0
)
