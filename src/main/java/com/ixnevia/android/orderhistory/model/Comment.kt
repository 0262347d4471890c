/*
 * Holds a reason read from the JSON key "comment", defaulting to null.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Comment(
    @JsonProperty("comment")
    val reason: String? = null
)
