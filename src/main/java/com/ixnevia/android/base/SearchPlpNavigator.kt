/*
 * Opens the product list screen for a search, passing the PLP name, the number as a string, the
 * search type and the hosting activity's search bar text as it stands when invoked.
 */
package com.ixnevia.android.base

import android.view.View
import android.widget.EditText

import app.ViewIds

import com.ixnevia.android.shop.plp.ProductListActivity

class SearchPlpNavigator(private val activity: RIActivity<*, *>) :
    (String, Int, String) -> Unit {

    override fun invoke(plpName: String, number: Int, searchType: String) {
        // The activity's layout must contain activity_search_bar holding search_bar_text; if the
        // outer view is missing, the chained lookup throws.
        activity.startActivity(
            ProductListActivity.createIntent(
                activity,
                plpName,
                number.toString(),
                activity.findViewById<View>(ViewIds.activity_search_bar).findViewById<EditText>(
                    ViewIds.search_bar_text).text.toString(),
                searchType
            )
        )
    }
}
