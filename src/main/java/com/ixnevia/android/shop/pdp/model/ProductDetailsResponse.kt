/*
 * Wraps the product details found under the JSON "data" key.
 */
package com.ixnevia.android.shop.pdp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductDetailsResponse(
    @JsonProperty("data")
    val productDetails: ProductDetails
)
