/*
 * Turns a search prediction response into adapter rows. The first popular term, or the typed term
 * if there is none, is paired with each division to build predictive rows. Each row takes the
 * category id of the gender setting entry whose title matches the division. The remaining popular
 * terms are shown as capitalized suggestions.
 */
package app.search

import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.databind.type.CollectionType
import com.ixnevia.android.search.model.SearchPrediction
import com.ixnevia.android.search.model.SearchResults
import timber.log.Timber
import app.net.request.ResponseListener

class SearchPredictionResponseHandler(
    private val searchInterface: SearchInterface,
    private val searchTerm: String
) : ResponseListener<Any> {
    override fun onResponse(response: Any) {
        response as SearchPrediction
        Timber.i("Searched, term = [$searchTerm]")

        // With neither popular terms nor divisions there is nothing to predict, so the adapter is
        // emptied.
        if (response.popularList.isEmpty() && response.divisions.isEmpty()) {
            searchInterface.clearAdapter()
        } else {
            // Without a popular term, the divisions are offered for the typed term.
            val predictionPopular = response.popularList.firstOrNull() ?: searchTerm
            val searchResults = mutableListOf<SearchResults>()
            val type: CollectionType = JsonMapper.get().typeFactory
                .constructCollectionType(List::class.java, SearchResults::class.java)
            // A missing or malformed setting leaves every division without a category id
            val genderListJson = try {
                JsonMapper.get()
                    .readValue<List<SearchResults>>(
                        NNSettingsString("SearchCategoryGenderList"),
                        type
                    )
            } catch (throwable: Exception) {
                listOf<SearchResults>()
            }

            // For example, popular list [jeans] and divisions [men, women] give rows "Jeans Men"
            // and "Jeans Women". Titles are matched ignoring case, and an unmatched division gets
            // category id 0.
            response.divisions.forEach { division ->
                val genderCatId =
                    genderListJson.firstOrNull { it.title.equals(division, true) }?.catId ?: 0
                searchResults.add(
                    SearchResults(
                        predictionPopular.capitalize() + " " + division.capitalize(),
                        genderCatId, 0
                    )
                )
            }
            // The first popular term already heads the predictive rows, so it is removed from the
            // suggestions; this changes the response's own list in place.
            if (response.popularList.isNotEmpty()) response.popularList.removeAt(0)
            searchInterface.setAdapter(
                searchResults, response.popularList.map { it.capitalize() }.toMutableList(),
                searchTerm = searchTerm,
                predictedTerm = predictionPopular,
                isPredictive = true
            )
        }
    }
}
