/*
 * Jackson-mapped benefit entry: title falls back to empty and subtitle to null when not given.
 */
package com.ixnevia.android.utils.bottomsheets.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeliveryPassOptions(

    @JsonProperty("title")
    val title: String = "",

    @JsonProperty("subtitle")
    val subtitle: String? = null
)
