/*
 * Click handler for the range screen's apply button: it asks the fragment's FilterListManager to
 * re-run filtering on the current selections.
 */
package filter.ui;

import android.view.View;

import com.cyrolor.framework.nnfilters.filters.FilterRangeFragment;

public final class RangeApplyClickListener implements View.OnClickListener {
    public final FilterRangeFragment fragment;

    public RangeApplyClickListener(FilterRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getFilterListManager().applyFilter();
    }
}
