/*
 * Clears every selected range for the fragment's criterion by dropping its short-key group, then
 * redraws the rows; the filtered list is not recomputed here.
 */
package filter.ui;

import android.view.View;

import com.cyrolor.framework.nnfilters.filters.FilterRangeFragment;

public final class RangeClearClickListener implements View.OnClickListener {
    public final FilterRangeFragment fragment;

    public RangeClearClickListener(FilterRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getFilterListManager().removeFiltersWithKey(fragment.criterion.getShortKeyName());
        fragment.listView.invalidateViews();
    }
}
