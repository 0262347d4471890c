/*
 * Clears all selected options of the fragment's criterion by removing its short-key group, then
 * redraws the option rows without re-running filtering.
 */
package filter.ui;

import android.view.View;

import com.cyrolor.framework.nnfilters.filters.FilterListFragment;

public final class RemoveKeyClickListener implements View.OnClickListener {
    public final FilterListFragment fragment;

    public RemoveKeyClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getFilterListManager().removeFiltersWithKey(fragment.criterion.getShortKeyName());
        fragment.listView.invalidateViews();
    }
}
