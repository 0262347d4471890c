/*
 * Checked-change listener for a wish list row. It adds or removes the item's id in the adapter's
 * selected items and animates the row image to the adapter's selected or default width.
 */
package app.wishlist;

import android.widget.CompoundButton;


import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;
import com.ixnevia.android.views.SquareImageView;

import app.ViewIds;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class WishListCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final WishListAdapter adapter;
    public final ApiWishListItem item;
    public final WishListAdapter.ItemViewHolder holder;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        Intrinsics.checkNotNullParameter(this.item, "$this_with");
        Intrinsics.checkNotNullParameter(this.holder, "this$1");
        // Checking picks selectedImageWidth and unchecking picks defaultImageWidth, so checking
        // and then unchecking returns the image to its default width.
        int newWidth = checked ? this.adapter.selectedImageWidth : this.adapter.defaultImageWidth;
        if (checked) {
            this.adapter.getSelectedItems().add(Integer.valueOf(this.item.getWishListItemId()));
        } else {
            // Boxing the id makes this call remove(Object), which matches by value and never
            // treats the id as an index.
            this.adapter.getSelectedItems().remove(Integer.valueOf(this.item.getWishListItemId()));
        }
        // The image is looked up from the holder's item view on each change, and its width is
        // animated over 100 ms.
        ViewPropertyObjectAnimator.animate((SquareImageView) this.holder.itemView.findViewById(ViewIds.wishlist_image)).width(newWidth)
                .setDuration(100L).get().start();
    }

    public WishListCheckedChangeListener(WishListAdapter adapter, ApiWishListItem item, WishListAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
