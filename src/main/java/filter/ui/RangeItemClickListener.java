/*
 * Toggles a range when its row is tapped. The FilterRange, paired with the fragment's criterion,
 * is removed from the selections if one with the same name is already chosen, and added otherwise;
 * then the rows are redrawn.
 */
package filter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cyrolor.framework.nnfilters.filters.FilterRangeFragment;
import com.cyrolor.framework.nnfilters.filters.model.FilterRange;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

public final class RangeItemClickListener implements AdapterView.OnItemClickListener {
    public final FilterRangeFragment fragment;

    public RangeItemClickListener(FilterRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int item, long unused) {
        FilterRange filterRange = (FilterRange) fragment.listView.getAdapter().getItem(item);
        // Without a manager the tap is ignored, not even redrawn.
        if (fragment.getFilterListManager() != null) {
            if (fragment.getFilterListManager().isFilterAdded(new FilterSelected(filterRange,
                    fragment.criterion))) {
                fragment.getFilterListManager().removeFilterWithOption(new FilterSelected(filterRange,
                        fragment.criterion));
            } else {
                fragment.getFilterListManager().addSelectedFilter(new FilterSelected(filterRange,
                        fragment.criterion));
            }
            // Only redraws the rows; this listener does not re-run filtering.
            fragment.listView.invalidateViews();
        }
    }
}
