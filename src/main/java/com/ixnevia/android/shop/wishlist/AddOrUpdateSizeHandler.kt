/*
 * Sends a chosen size variant either to the bag or into a wish-list size update, using the product
 * and quantity fixed when the handler is built.
 */
package com.ixnevia.android.shop.wishlist

import com.ixnevia.android.shop.pdp.model.Variant

class AddOrUpdateSizeHandler(
    private val addToBag: Boolean,
    private val activity: WishListActivity,
    private val productId: String,
    private val quantity: Int,
) : ((Variant) -> Unit) {
    override operator fun invoke(variant: Variant) {
        if (addToBag) {
            activity.addToBag(productId, variant.sizeKey, quantity)
        } else {
            // The presenter takes quantities as an array, so the single quantity is wrapped in a
            // one-element array.
            activity.presenter.updateApiSizeCall(variant.sizeKey, arrayOf(quantity), productId)
        }
    }
}
