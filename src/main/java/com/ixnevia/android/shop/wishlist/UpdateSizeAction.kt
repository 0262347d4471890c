/*
 * A deferred action that asks the wish-list presenter to change an item's size, using the stored
 * variant's size key and alternate size name.
 */
package com.ixnevia.android.shop.wishlist

import com.ixnevia.android.shop.pdp.model.Variant

class UpdateSizeAction(
    var activity: WishListActivity,
    private var itemId: String,
    private var productId: String,
    private var variant: Variant,
    private var keepInBag: Boolean) :
    (() -> Unit) {
    override fun invoke() {
        activity.wishListPresenter().updateSize(itemId, productId, variant.sizeKey, variant.altSizeName, keepInBag)
    }
}
