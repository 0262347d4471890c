/*
 * Handles a global search response, which must be a GlobalSearch or the cast throws. Non-empty
 * results are added to search history and shown. Otherwise the repository's top searches are shown
 * instead. In both cases tracking gets the results and whether the search came from a suggestion.
 */
package app.search

import app.net.request.ResponseListener
import app.tracking.TrackingManager
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.search.model.GlobalSearch
import timber.log.Timber

class GlobalSearchResponseHandler(
    private val searchTerm: String,
    private val searchInterface: SearchInterface,
    private val fromSuggestion: Boolean
) : ResponseListener<Any> {
    override fun onResponse(response: Any) {
        response as GlobalSearch
        Timber.i("Searched, term = [$searchTerm]")
        if (response.results.isNotEmpty()) {
            RIDatabase.addToSearch(searchTerm)
            searchInterface.setAdapter(response.results, searchTerm = searchTerm)
        } else {
            searchInterface.setAdapter(searchTerms = SearchRepository.topSearches, searchTerm = searchTerm)
        }
        TrackingManager.trackSearch(searchTerm, response.results, fromSuggestion)
    }
}
