/*
 * Wraps a deserialized response: required data plus paging, which defaults to null.
 */
package com.ixnevia.android.usergeneratedcontent.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserGeneratedContentResponse(
    @JsonProperty("data") val data: Data,
    @JsonProperty("paging") val paging: Paging? = null
)
