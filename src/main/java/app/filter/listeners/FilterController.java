/*
 * Declares what a filter host must offer: applying a filtered result list, cancelling or resetting
 * selections, and reading the current list, its backup and the selected filters.
 */
package app.filter.listeners;

import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public interface FilterController {
	void applyFilters(ArrayList<BaseFilterable> filteredResult);

	void cancelFiltering();

	void resetSelectedFilters();

	List<? extends BaseFilterable> getFilterableList();

	/**
	 * Maps each key to its selections; LinkedHashMap iterates keys in insertion order.
	 */
	LinkedHashMap<String, List<FilterSelected>> getSelectedFilters();

	List<? extends BaseFilterable> getFilterableListBackUp();
}
