/*
 * Declares what the search screen offers the adapter: handling a popular term tap, hiding the
 * loader, and filling or clearing the result lists.
 */
package app.search

import com.ixnevia.android.search.model.SearchResults

interface SearchInterface {

    fun popularItemClicked(popularItem: String, source: String? = null)

    fun hideSearchLoader()

    fun setAdapter(
            searchResults: List<SearchResults> = listOf(),
            popularResults: List<String> = listOf(),
            searchTerms: List<String> = listOf(),
            searchTerm: String,
            predictedTerm: String = "",
            isPredictive: Boolean = false
    )

    fun clearAdapter()
}
