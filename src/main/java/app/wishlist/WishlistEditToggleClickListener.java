/*
 * Toggles the edit checkbox of a selection-list row on tap, but only while the selection adapter
 * reports edit mode.
 */
package app.wishlist;

import android.view.View;
import android.widget.CheckBox;

import app.ViewIds;

public final class WishlistEditToggleClickListener implements View.OnClickListener {
    public final WishlistSelectionAdapter adapter;
    public final View itemView;

    public WishlistEditToggleClickListener(WishlistSelectionAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    /**
     * The row's view is held directly instead of a view holder, and inverting isChecked flips the
     * box once on each tap in edit mode.
     */
    @Override
    public final void onClick(View view) {
        // In edit mode a click on the row toggles its selection checkbox
        if (adapter.getEditMode()) {
            ((CheckBox) itemView.findViewById(ViewIds.wishlist_edit_icon))
                    .setChecked(!((CheckBox) itemView.findViewById(ViewIds.wishlist_edit_icon)).isChecked());
        }
    }
}
