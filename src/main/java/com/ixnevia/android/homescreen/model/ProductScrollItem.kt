/*
 * One entry of a ProductScroll, identified only by its product ID.
 */
package com.ixnevia.android.homescreen.model

data class ProductScrollItem(val productId: String)
