/*
 * Maps the capitalised JSON key ProductId to productId, whose default is an empty string.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LineItem(
    @JsonProperty("ProductId")
    val productId: String = ""
)
