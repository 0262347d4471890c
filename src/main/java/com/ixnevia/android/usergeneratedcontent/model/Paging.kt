package com.ixnevia.android.usergeneratedcontent.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A missing "next" key defaults to empty, while an explicit null stays null.
 */
data class Paging(
    @JsonProperty("next") val next: String? = ""
)
