/*
 * Lets a tap on a wishlist row toggle the row's edit checkbox while the adapter is in edit mode;
 * outside edit mode the tap is ignored.
 */
package app.wishlist;

import android.view.View;
import android.widget.CheckBox;

import app.ViewIds;

public final class WishlistEditIconClickListener implements View.OnClickListener {
    public final WishListAdapter adapter;
    public final WishListAdapter.ItemViewHolder viewHolder;

    public WishlistEditIconClickListener(WishListAdapter adapter, WishListAdapter.ItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    /**
     * The checkbox is looked up in the holder's item view and set to the inverse of its state,
     * which fires any change listener attached to it.
     */
    @Override
    public final void onClick(View view) {
        // In edit mode a click on the row toggles its selection checkbox
        if (adapter.getEditMode()) {
            ((CheckBox) viewHolder.itemView.findViewById(ViewIds.wishlist_edit_icon))
                    .setChecked(!((CheckBox) viewHolder.itemView.findViewById(ViewIds.wishlist_edit_icon)).isChecked());
        }
    }
}
