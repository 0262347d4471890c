/*
 * Click handler for a search history row. It passes the stored term unchanged to the search
 * interface with the history search type. It records that type on the adapter for tracking, then
 * tracks the lowercased term against the typed one.
 */
package app.search

import android.view.View
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import com.ixnevia.android.database.model.SearchHistoryItem

class SearchHistoryClickListener(
    private val owner: SearchAdapter,
    private val item: SearchHistoryItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.searchInterface.popularItemClicked(
            item.searchTerm,
            NNSettingsString("FirebaseHistorySearchType")
        )
        owner.textSearchType = NNSettingsString("FirebaseHistorySearchType")
        TrackingManager.trackSearchTermClicked(
            item.searchTerm.lowercase(),
            owner.term,
            owner.textSearchType,
            NNSettingsString("FirebaseAnalyticsHistoricClickedEventAction")
        )
    }

}
