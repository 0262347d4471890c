/*
 * Jackson-mapped category entry that pairs a display label with an action string.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Category(

    @JsonProperty("label")
    val label: String,

    @JsonProperty("action")
    val action: String
)
