/*
 * Holds the action string from an action proxy response, defaulting to empty.
 */
package com.ixnevia.android.tracking.firebase.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ActionProxyResponse(
    @JsonProperty("action") val action: String = ""
)
