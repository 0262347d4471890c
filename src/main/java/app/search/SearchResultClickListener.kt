/*
 * Click handler for a predicted result row. It sets the adapter's search type to text search
 * before the callback, so the callback receives the new type along with the title-cased predicted
 * term and the row's category id. Tracking uses the row title.
 */
package app.search

import android.view.View
import app.extensions.titleCase
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import com.ixnevia.android.search.model.SearchResults

class SearchResultClickListener(
    private val owner: SearchAdapter,
    private val item: SearchResults
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.textSearchType = NNSettingsString("FirebaseTextSearchType")
        owner.callback(owner.predictedTerm.titleCase(), item.catId, owner.textSearchType)
        TrackingManager.trackSearchTermClicked(
            item.title,
            owner.term,
            owner.textSearchType,
            NNSettingsString("FirebaseAnalyticsSearchTermClickedEventAction")
        )
    }


}
