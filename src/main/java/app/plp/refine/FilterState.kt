/*
 * Process-wide holder for the current product list and the selected filters, which are keyed by
 * string in insertion order; reset clears both.
 */
package app.plp.refine

import com.cyrolor.framework.nnfilters.filters.model.FilterSelected
import com.ixnevia.android.shop.plp.model.ProductList

import java.util.LinkedHashMap

object FilterState {
    @JvmField val instance: FilterState = this
    var productList: ProductList? = null
    var selectedFilters: LinkedHashMap<String, List<FilterSelected>> = LinkedHashMap()

    fun reset() {
        productList = null
        selectedFilters = LinkedHashMap()
    }
}
