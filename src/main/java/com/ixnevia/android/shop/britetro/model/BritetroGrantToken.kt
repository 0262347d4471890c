/*
 * Holds the code and state values that Jackson reads from JSON fields of the same names.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BritetroGrantToken(
        @JsonProperty("code") val code: String,
        @JsonProperty("state") val state: String
)
