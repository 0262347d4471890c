/*
 * Jackson-bound image reference, where the JSON key type maps to imageType.
 */
package com.ixnevia.android.deliverypass.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeliveryPassesImages constructor(
    @JsonProperty("url") val url: String,
    @JsonProperty("type") val imageType: String
)
