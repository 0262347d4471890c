package com.ixnevia.android.shop.pdp.model

/**
 * Product shown alongside the current item; isBritetro marks whether it came with event and
 * content ids, which default to empty for other sources.
 */
data class WearWithProducts (val productId: String,
                             val name: String,
                             var cost: Double = 0.0,
                             val isBritetro: Boolean = false,
                             var formattedCost: String? = "",
                             var wasCost: Double = 0.0,
                             var formattedWasCost: String? = "",
                             val eventId: String = "",
                             val contentId: String = "",
                             val swatches: List<Swatch>? = listOf(),
                             val category: List<String>? = listOf(),
                             val hasVariantPricing: Boolean = false)
{
    /**
     * Builds a Britetro entry, keeping the given event and content ids and the product's own
     * swatches.
     */
    constructor(product: ProductDetails, eventId: String, contentId: String): this(
        productId = product.productId,
        name = product.name,
        cost = product.cost,
        isBritetro = true,
        formattedCost = product.costFormatted,
        wasCost = product.wasCost,
        formattedWasCost = product.wasCostFormatted,
        eventId = eventId,
        contentId = contentId,
        swatches = product.swatches,
        category = product.trackingCategoriesInfo?.categories,
        hasVariantPricing = product.hasVariantPricing
    )

    /**
     * Builds a non-Britetro entry with empty ids, taking swatches from getTheOutfitSwatches
     * instead of swatches.
     */
    constructor(product: ProductDetails): this(
        productId = product.productId,
        name = product.name,
        cost = product.cost,
        isBritetro = false,
        formattedCost = product.costFormatted,
        wasCost = product.wasCost,
        formattedWasCost = product.wasCostFormatted,
        eventId = "",
        contentId = "",
        swatches = product.getTheOutfitSwatches,
        category = product.trackingCategoriesInfo?.categories,
        hasVariantPricing = product.hasVariantPricing
    )
}
