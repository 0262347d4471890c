/*
 * Unwraps the JSON "data" object so callers read its items directly as products.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RelatedProducts(
    @JsonProperty("data")
    private val data: RelatedProductsResponse,
) {
    val products: List<ProductDetails> = data.items
}
