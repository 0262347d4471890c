/*
 * Wraps one required string id, read from the JSON "Id" key.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VariantGroupIdentifier(
    @JsonProperty("Id") val id: String
)
