/*
 * Keeps the selection adapter's collection of chosen products in step with a row's checkbox, and
 * animates the row image between two widths taken from the adapter.
 */
package app.wishlist;

import android.widget.CompoundButton;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.ixnevia.android.shop.plp.model.ListProduct;
import com.ixnevia.android.views.SquareImageView;

import app.ViewIds;

public final class SelectionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ListProduct item;
    public final WishlistSelectionAdapter.WishlistViewHolder viewHolder;
    public final WishlistSelectionAdapter adapter;

    public SelectionCheckedChangeListener(WishlistSelectionAdapter adapter, ListProduct item, WishlistSelectionAdapter.WishlistViewHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking adds the item and picks selectedImageWidth, while unchecking removes it and
        // picks unselectedImageWidth; the image found in the holder's item view is then animated
        // to that width over 100 ms.
        int width;
        if (isChecked) {
            adapter.getSelectedItems().add(item);
            width = adapter.selectedImageWidth;
        } else {
            adapter.getSelectedItems().remove(item);
            width = adapter.unselectedImageWidth;
        }
        // Resize the product image to reflect the selection state
        ViewPropertyObjectAnimator.animate((SquareImageView) viewHolder.itemView.findViewById(ViewIds.wishlist_image))
                .width(width).setDuration(100L).get().start();
    }
}
