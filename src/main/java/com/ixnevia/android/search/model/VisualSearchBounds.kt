/*
 * One detected region parsed from JSON, with its corner points and a derived area. It is
 * Parcelable, so it can be stored in a Bundle.
 */
package com.ixnevia.android.search.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VisualSearchBounds(@JsonProperty("offers") val offers: String = "",
                              @JsonProperty("label") val label: String = "",
                              @JsonProperty("center") val center: List<Double> = listOf(),
                              @JsonProperty("catalog") val catalog: String = "",
                              @JsonProperty("b1") val bottomRight: List<Double> = listOf(),
                              @JsonProperty("b0") val topLeft: List<Double> = listOf()) : Parcelable {

    /**
     * Computed at construction and left out of JSON. For example, topLeft [0.1, 0.2] and
     * bottomRight [0.5, 0.6] give 0.4 × 0.4 = 0.16. If either list has fewer than two values,
     * the area is 0.
     */
    @JsonIgnore
    val area: Double = if (bottomRight.size < 2 || topLeft.size < 2) 0.0
                       else (bottomRight[1] - topLeft[1]) * (bottomRight[0] - topLeft[0])
}
