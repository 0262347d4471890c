/*
 * Holds one deserialized page of blog results and turns it into list rows: one blog row per
 * result, then a single progress row carrying the total count, the running number of blogs shown
 * and the next page path.
 */
package com.ixnevia.android.editorial.model

import app.editorial.adapter.BlogListingAdapter.BlogListing as BlogListingItem
import app.editorial.adapter.ProgressBarAdapter.ProgressBar as ProgressBarItem
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType

data class EditorialBlogListing(
    @JsonProperty("totalCount") val totalCount: Int = 0,
    @JsonProperty("results") val results: List<EditorialResults> = emptyList(),
    @JsonProperty("links") val links: List<EditorialLinks> = emptyList()
)
{
    /**
     * Computed once when the object is built; empty when no link's rel equals
     * NNSettingsString("EditorialNextLinkString").
     */
    @JsonIgnore
    val nextPage = links.find {
        it.rel == NNSettingsString("EditorialNextLinkString")
    }?.pagePath ?: ""

    /**
     * displayedBlog counts blogs from earlier pages, e.g. 10 shown plus 10 here gives progress 20.
     */
    fun blogListingViewTypes(displayedBlog: Int = 0): List<ViewType> {

        val blogListingViewTypes = results.map {
            // Prefers the second hierarchy entry, else the first, else empty; [Home] yields
            // category Home and empty subCategory.
            val category = it.blogHierarchy.getOrNull(1)?.displayName
                ?: it.blogHierarchy.firstOrNull()?.displayName ?: ""
            val subCategory = it.blogHierarchy.getOrNull(2)?.displayName ?: ""
            BlogListingItem (it.blogProperties, category, subCategory, it.slug)
        }

        // The progress row is appended last even when results is empty.
        return blogListingViewTypes + ProgressBarItem(totalCount, results.size + displayedBlog, nextPage)
    }
}
