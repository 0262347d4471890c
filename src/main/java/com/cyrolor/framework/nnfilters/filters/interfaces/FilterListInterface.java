/*
 * Callback that receives the filter options found to match, once calculated.
 */
package com.cyrolor.framework.nnfilters.filters.interfaces;

import com.cyrolor.framework.nnfilters.filters.model.FilterOption;

import java.util.List;

public interface FilterListInterface {
    void onMatchingFilterResultsCalculated(List<FilterOption> filterOptions);
}
