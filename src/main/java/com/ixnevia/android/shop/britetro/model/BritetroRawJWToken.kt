/*
 * Maps the snake_case JSON fields access_token, refresh_token, expires_in and token_type onto
 * Kotlin properties.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BritetroRawJWToken(
        @JsonProperty("access_token") val accessToken: String,
        @JsonProperty("refresh_token") val refreshToken: String,
        @JsonProperty("expires_in") val expiry: Long,
        @JsonProperty("token_type") val tokenType: String
)
