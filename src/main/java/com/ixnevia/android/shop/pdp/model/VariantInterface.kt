/*
 * Declares the size key, size name and quantity that a product variant exposes to the product
 * details code.
 */
package com.ixnevia.android.shop.pdp.model

interface VariantInterface {
    val productSizeKey: String
    val sizeName: String
    val variantQuantity: Int
}
