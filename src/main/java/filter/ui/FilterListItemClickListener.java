/*
 * Toggles a filter option when its row is tapped. The tapped option, paired with the fragment's
 * criterion, is removed from the selections if one with the same name is already chosen, and added
 * otherwise; then the rows are redrawn.
 */
package filter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cyrolor.framework.nnfilters.filters.FilterListFragment;
import com.cyrolor.framework.nnfilters.filters.model.FilterOption;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

public final class FilterListItemClickListener implements AdapterView.OnItemClickListener {
    public final FilterListFragment fragment;

    public FilterListItemClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int item, long unused) {
        FilterOption filterOption = (FilterOption) fragment.listView.getAdapter().getItem(item);
        // With no manager the tap does nothing, not even a redraw.
        if (fragment.getFilterListManager() != null) {
            if (fragment.getFilterListManager().isFilterAdded(new FilterSelected(filterOption,
                    fragment.criterion))) {
                fragment.getFilterListManager().removeFilterWithOption(new FilterSelected(filterOption,
                        fragment.criterion));
            } else {
                fragment.getFilterListManager().addSelectedFilter(new FilterSelected(filterOption,
                        fragment.criterion));
            }
            // Redraws rows so their checked state matches the changed selections; the selection
            // change alone does not re-run filterList.
            fragment.listView.invalidateViews();
        }
    }
}
