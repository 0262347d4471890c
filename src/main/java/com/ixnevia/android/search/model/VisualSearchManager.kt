/*
 * Process-wide holder of the current search data. Clearing it swaps in a fresh empty instance.
 */
package com.ixnevia.android.search.model

/**
 * Holder of the current visual search data
 */
object VisualSearchManager {
    var data: VisualSearchData = VisualSearchData()

    fun clearVisualSearchData() {
        data = VisualSearchData()
    }
}
