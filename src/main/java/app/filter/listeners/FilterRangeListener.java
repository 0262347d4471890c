/*
 * Callback interface that receives the filter ranges still enabled after matching range results
 * are calculated.
 */
package app.filter.listeners;

import com.cyrolor.framework.nnfilters.filters.model.FilterRange;

import java.util.ArrayList;

public interface FilterRangeListener {
	void onMatchingRangeResultsCalculated(ArrayList<FilterRange> filterRangesEnabled);
}
