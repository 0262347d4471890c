/*
 * When a top search row is clicked, passes its term unchanged to the search interface, with no
 * tracking.
 */
package app.search

import android.view.View

class SearchSuggestionClickListener(
    private val owner: SearchAdapter,
    private val item: SearchAdapter.TopSearchItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.searchInterface.popularItemClicked(item.term)
    }

}
