/*
 * Keeps the adapter's shared `selectedItems` set in step with a row's checkbox: checking adds the
 * item's wish-list ID and unchecking removes it. The row image then animates over 100 ms to the
 * adapter's selected or unselected width, so the image size shows the selection state.
 */
package com.ixnevia.android.shop.wishlist

import android.widget.CompoundButton
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.ixnevia.android.R
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem
import com.ixnevia.android.views.SquareImageView

class WishListItemSelectionListener(
    val item: ApiWishListItem,
    val holder: WishListAdapter.ViewHolder,
    val wishListItem: ApiWishListItem,
    contractView: WishListContract.View
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

            // A check returns `selectedImageWidth` and an uncheck returns `unselectedImageWidth`.
            // The ID is added or removed in the same branch, so the selection set and the width
            // stay consistent.
            val imageWidth: Int = if (isChecked) {
                holder.adapter.selectedItems.add(item.wishListItemId)
                holder.adapter.selectedImageWidth
            } else {
                holder.adapter.selectedItems.remove(item.wishListItemId)
                holder.adapter.unselectedImageWidth
            }
            // The image view is looked up on each toggle through the holder's `itemView`.
            ViewPropertyObjectAnimator.animate(holder.itemView.findViewById<SquareImageView>(R.id.wishlist_image))
                .width(imageWidth)
                .setDuration(100)
                .get()
                .start()

    }

}
