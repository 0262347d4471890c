/*
 * Holds related product items, with the list defaulting to empty.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RelatedProductsResponse(
    @JsonProperty("items")
    val items: List<ProductDetails> = emptyList(),
)
