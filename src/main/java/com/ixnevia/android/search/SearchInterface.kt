package com.ixnevia.android.search

import com.ixnevia.android.search.model.SearchResults

interface SearchInterface {

    fun popularItemClicked(popularItem: String)

    fun hideSearchLoader()

    fun setAdapter(
            searchResults: List<SearchResults> = listOf(),
            popularResults: List<String> = listOf(),
            topSearches: List<String> = listOf(),
            searchTerm: String,
            predictedTerm: String = "",
            predictiveSearch: Boolean
    )

    fun clearAdapter()
}
