/*
 * On click, opens the size dialog for this row's item, not in add-to-bag mode. The `!!` means an
 * item without `variantInfo` throws on tap.
 */
package com.ixnevia.android.shop.wishlist

import android.view.View
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem

class WishListShowSizeClickListener(
    val item: ApiWishListItem,
    holder: WishListAdapter.ViewHolder,
    val wishListItem: ApiWishListItem,
    val contractView: WishListContract.View
) : View.OnClickListener {

    override fun onClick(view: View) {
        contractView.showSizeDialog(
            item.variantInfo!!,
            item.wishListItemId,
            item.webProductId,
            false
        )
    }

}
