/*
 * Jackson model holding a single required "isQualified" flag, which has no default.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

data class QubitHotspotPayload(

    @JsonProperty("isQualified")
    val isQualified: Boolean
)
