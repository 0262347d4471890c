package com.ixnevia.android.shop.pdp.model

/**
 * One row under the product details (product info, delivery, size guide, find in store): its
 * title, and what the info sheet it opens shows. viewTag says what a tap does.
 */
data class PDPInfoSection(
    val title: String,
    val webViewTitle: String,
    val html: String?,
    val subtitle: String?,
    val viewTag: String,
    val price: String?
)
