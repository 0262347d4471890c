package app.plp.adapters;

import com.ixnevia.android.shop.plp.model.SortOptions;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

/**
 * Holds the adapter and the sort option for a popup menu item.
 */
public final class SortMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SortHeaderAdapter adapter;
    public final SortOptions strategy;

    public SortMenuItemListener(SortHeaderAdapter adapter, SortOptions strategy) {
        this.adapter = adapter;
        this.strategy = strategy;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The menu items were added with their index in the sort options as the item id.
        this.adapter.getSortCallback().invoke(this.strategy.get(item.getItemId()));
        return true;
    }
}
