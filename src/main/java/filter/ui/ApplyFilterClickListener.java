/*
 * Click handler for the option screen's apply button: it asks the fragment's FilterListManager to
 * re-run filtering on the current selections.
 */
package filter.ui;

import android.view.View;

import com.cyrolor.framework.nnfilters.filters.FilterListFragment;

public final class ApplyFilterClickListener implements View.OnClickListener {
    public final FilterListFragment fragment;

    public ApplyFilterClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getFilterListManager().applyFilter();
    }
}
