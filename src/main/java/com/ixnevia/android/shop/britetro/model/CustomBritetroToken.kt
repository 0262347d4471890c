/*
 * Holds the same access, refresh and type fields as BritetroRawJWToken, but stores a download time
 * under token_download_date in place of expires_in.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomBritetroToken(
        @JsonProperty("access_token") val accessToken: String,
        @JsonProperty("token_download_date") val tokenDownloadDate: Long,
        @JsonProperty("refresh_token") val refreshToken: String,
        @JsonProperty("token_type") val tokenType: String
)
