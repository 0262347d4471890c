/*
 * Holds one just-for-you product; the price is text and hasPriceRange defaults to false.
 */
package com.ixnevia.android.homescreen.model

data class JustForYouProduct(
    val productId: String,
    val productName: String,
    val price: String,
    val hasPriceRange: Boolean = false
)
