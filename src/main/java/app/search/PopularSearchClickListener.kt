/*
 * Click handler for a popular search row. It passes the title-cased term to the search interface
 * and then marks the adapter's search type as popular, so tracking and later clicks see that type.
 * It tracks the lowercased term against the typed term.
 */
package app.search

import android.view.View
import app.extensions.titleCase
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager

class PopularSearchClickListener(
    private val owner: SearchAdapter,
    private val item: SearchAdapter.PopularItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.searchInterface.popularItemClicked(
            item.term.titleCase(),
            NNSettingsString("FirebasePopularSearchType")
        )
        owner.textSearchType = NNSettingsString("FirebasePopularSearchType")
        TrackingManager.trackSearchTermClicked(
            item.term.lowercase(),
            owner.term,
            owner.textSearchType,
            NNSettingsString("FirebaseAnalyticsPopularClickedEventAction")
        )
    }

}
