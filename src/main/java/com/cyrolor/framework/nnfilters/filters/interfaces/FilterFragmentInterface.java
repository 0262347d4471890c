/*
 * Callback that receives the list of filter criteria once their calculation has finished.
 */
package com.cyrolor.framework.nnfilters.filters.interfaces;

import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;

import java.util.List;

public interface FilterFragmentInterface {
    void onCalculateFiltersComplete(List<FilterCriterion> filterCriterions);
}
