package app.search

import app.ApiRequest
import app.net.request.ResponseListener
import com.ixnevia.android.search.model.GlobalSearch
import com.ixnevia.android.search.model.SearchPrediction
import com.ixnevia.android.utils.NNSettingsList

/**
 * The toolbar search's backend calls: predictions while typing (API key SearchPrediction) and
 * the search itself (API key GlobalSearch), both with {SEARCH_TERM}.
 */
object SearchRepository {

    /** Shown when a search finds nothing (setting TopSearches) */
    val topSearches: List<String>
        get() = NNSettingsList("TopSearches", String::class.java)

    fun initSearch(searchTerm: String, searchInterface: SearchInterface, fromSuggestion: Boolean) {
        ApiRequest.init(GlobalSearch::class.java)
            .apiKey("GlobalSearch")
            .replacement("{SEARCH_TERM}", searchTerm)
            .listener(GlobalSearchResponseHandler(searchTerm, searchInterface, fromSuggestion) as ResponseListener<GlobalSearch>)
            .errorListener(SearchErrorCallback(searchInterface))
            .go()
    }

    fun predict(searchTerm: String, searchInterface: SearchInterface) {
        ApiRequest.init(SearchPrediction::class.java)
            .apiKey("SearchPrediction")
            .replacement("{SEARCH_TERM}", searchTerm)
            .listener(SearchPredictionResponseHandler(searchInterface, searchTerm) as ResponseListener<SearchPrediction>)
            .errorListener(SearchErrorListener(searchInterface))
            .go()
    }
}
