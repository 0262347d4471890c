package app.wishlist;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;
import com.ixnevia.android.views.SquareImageView;

import app.ViewIds;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks selection by wishlist item id and animates the image width to the selected or default
 * value over 100 ms.
 */
public final class WishListCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final WishListAdapter this$0;
    public final ApiWishListItem $item;
    public final WishListAdapter.ItemViewHolder $holder;

    @Override
    public final void onCheckedChanged(CompoundButton $noName_0, boolean checked) {
        WishListAdapter this$0 = this.this$0;
        ApiWishListItem $this_with = this.$item;
        RecyclerView.ViewHolder $holder = this.$holder;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_with, "$this_with");
        Intrinsics.checkNotNullParameter($holder, "this$1");
        int newWidth = checked ? this$0.selectedImageWidth : this$0.defaultImageWidth;
        if (checked) {
            // The selected-items collection is read from the adapter on each change; removing an
            // id that is absent has no effect.
            this.this$0.getSelectedItems().add(Integer.valueOf($this_with.getWishListItemId()));
        } else {
            this.this$0.getSelectedItems().remove(Integer.valueOf($this_with.getWishListItemId()));
        }
        ViewPropertyObjectAnimator.animate((SquareImageView) $holder.itemView.findViewById(ViewIds.wishlist_image)).width(newWidth)
                .setDuration(100L).get().start();
    }

    public WishListCheckedChangeListener(WishListAdapter wishListAdapter, ApiWishListItem apiWishListItem, WishListAdapter.ItemViewHolder itemViewHolder) {
        this.this$0 = wishListAdapter;
        this.$item = apiWishListItem;
        this.$holder = itemViewHolder;
    }
}
