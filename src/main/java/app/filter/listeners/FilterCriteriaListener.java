/*
 * Callback interface that receives the filter criteria once their calculation completes.
 */
package app.filter.listeners;

import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;

import java.util.List;

public interface FilterCriteriaListener {
	void onCalculateFiltersComplete(List<FilterCriterion> filterCriteria);
}
