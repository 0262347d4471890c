/*
 * Passes a related product's wishlist tap straight to the presenter. Kinds 0 and 1 act alike,
 * other kinds throw, and activity must be a ProductDetailsActivity.
 */
package com.ixnevia.android.shop.pdp2

import com.ixnevia.android.shop.pdp.model.WearWithProducts

class WishlistClickAction(
    private val kind: Int,
    private val activity: Any
) : (WearWithProducts) -> Unit {
    override fun invoke(product: WearWithProducts) = when (kind) {
        0 -> (activity as ProductDetailsActivity).presenter.relatedProductWishlistClicked(product)
        1 -> (activity as ProductDetailsActivity).presenter.relatedProductWishlistClicked(product)
        else -> throw NullPointerException()
    }
}
