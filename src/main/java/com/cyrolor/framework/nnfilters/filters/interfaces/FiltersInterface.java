/*
 * Contract for a filtering host. It exposes the current filterable list, a second list from
 * getFilterableListBackUp, and the selected filters grouped by string key, which a LinkedHashMap
 * keeps in insertion order. It also offers calls to reset selections, cancel filtering or apply a
 * new list.
 */
package com.cyrolor.framework.nnfilters.filters.interfaces;

import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public interface FiltersInterface {
    List<? extends BaseFilterable> getFilterableList();
    List<? extends BaseFilterable> getFilterableListBackUp();
    LinkedHashMap<String, List<FilterSelected>> getSelectedFilters();
    void resetSelectedFilters();
    void cancelFiltering();
    void applyFilters(ArrayList<BaseFilterable> filterables);
}
