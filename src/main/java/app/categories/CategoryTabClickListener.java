/*
 * On a tab tap, marks the tab as selected in its adapter, then reports the tab index and its item
 * through the adapter's callback.
 */
package app.categories;

import android.view.View;

public final class CategoryTabClickListener implements View.OnClickListener {
    public final CategoryTabAdapter parent;
    public final int tabIndex;
    public final String item;

    public CategoryTabClickListener(CategoryTabAdapter parent, int tabIndex, String item) {
        this.parent = parent;
        this.tabIndex = tabIndex;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        parent.tabSelected(tabIndex);
        // The callback is not null-checked, so it must be set before any tab can be tapped.
        parent.callback.invoke(tabIndex, item);
    }
}
