/*
 * Callback interface that receives the filter options still enabled after matching results are
 * calculated.
 */
package app.filter.listeners;

import com.cyrolor.framework.nnfilters.filters.model.FilterOption;

import java.util.List;

public interface FilterOptionListener {
	void onMatchingFilterResultsCalculated(List<FilterOption> filterOptionsEnabled);
}
