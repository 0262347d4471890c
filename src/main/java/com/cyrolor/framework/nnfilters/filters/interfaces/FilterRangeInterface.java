/*
 * Callback that receives the matching filter ranges after their calculation is complete.
 */
package com.cyrolor.framework.nnfilters.filters.interfaces;

import com.cyrolor.framework.nnfilters.filters.model.FilterRange;

import java.util.ArrayList;

public interface FilterRangeInterface {
    void onMatchingRangeResultsCalculated(ArrayList<FilterRange> filterRanges);
}
