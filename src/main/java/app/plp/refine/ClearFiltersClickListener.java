/*
 * Click listener on the refine screen that finds the filter fragment by its tag and asks its
 * filter list manager to clear every filter.
 */
package app.plp.refine;

import android.view.View;

import com.cyrolor.framework.nnfilters.filters.FilterFragment;
import com.ixnevia.android.shop.plp.refine.RefineActivity;

import filter.ui.FilterListManager;

import kotlin.jvm.internal.Intrinsics;

public final class ClearFiltersClickListener implements View.OnClickListener {
    public final RefineActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // The fragment is looked up at click time; if none is attached under this tag, or it has
        // no filter list manager, the click does nothing.
        FilterFragment filterFragment = (FilterFragment) this.activity.getSupportFragmentManager().findFragmentByTag("FILTER_FRAGMENT");
        FilterListManager filterListManager = filterFragment != null ? filterFragment.getFilterListManager() : null;
        if (filterListManager != null) {
            filterListManager.clearFilters();
        }
    }

    public ClearFiltersClickListener(RefineActivity activity) {
        this.activity = activity;
    }
}
