/*
 * Wraps info strip data read from the JSON "properties" key; it may be null.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

data class QubitInfoStripResponse(
    @JsonProperty("properties")
    val infoStripData: QubitInfoStripData?
)
