/*
 * Click handler for a predictive row. It sends the title-cased typed term, the row's category id
 * and the adapter's current search type to the callback, and it leaves that type unchanged. It
 * then tracks a label built from the PredictiveSearchTermFormat setting, filled with the typed
 * term and the row title.
 */
package app.search

import android.view.View
import app.extensions.titleCase
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import com.ixnevia.android.search.model.SearchResults

class PredictiveSearchClickListener(
    private val owner: SearchAdapter,
    private val item: SearchResults
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.callback(owner.term.titleCase(), item.catId, owner.textSearchType)
        TrackingManager.trackSearchTermClicked(
            NNSettingsString(
                "PredictiveSearchTermFormat",
                mapOf(
                    "{SEARCH_TERM}" to owner.term,
                    "{CATEGORY}" to item.title
                )
            ),
            owner.term,
            owner.textSearchType,
            NNSettingsString("FirebaseAnalyticsSearchTermClickedEventAction")
        )
    }

}
