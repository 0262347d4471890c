/*
 * Maps a link object from JSON: its href, rel and HTTP method fields.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EditorialLinks(
        @JsonProperty("href") val pagePath: String,
        @JsonProperty("rel") val rel: String,
        @JsonProperty("method") val httpMethod: String
) {

}
