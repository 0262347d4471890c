/*
 * Applies a picked variant to a wish-list item through WishListManager. It passes an
 * UpdateSizeAction built from the same item, product, variant and keep-in-bag flag as the
 * follow-up step.
 */
package com.ixnevia.android.shop.wishlist

import com.ixnevia.android.shop.pdp.model.Variant
import app.wishlist.WishListManager

class WishListItemUpdater (
    private val itemId: String,
    private val productId: String,
    private var activity : WishListActivity,
    private var keepInBag: Boolean
) : ((Variant) -> Unit) {
    override fun invoke(variant: Variant) {
        WishListManager.updateWishListItem(
            itemId,
            variant.sizeKey,
            variant.altSizeName,
            productId,
            UpdateSizeAction(activity, itemId, productId, variant, keepInBag)
        )
    }
}
