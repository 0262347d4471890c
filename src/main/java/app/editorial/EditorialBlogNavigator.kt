package app.editorial

import com.ixnevia.android.tracking.model.EditorialBlogTracking

/**
 * What the editorial rows ask of the screen that shows them (the editorial feed or a blog page):
 * open a blog post, check a link, load more, filter. A screen leaves out what its rows never ask.
 */
interface EditorialBlogNavigator {
    fun navigateToBlogPost(path: String, trackingInfo: EditorialBlogTracking)

    fun seeMoreArticles() {}

    fun checkUrl(url: String, ctaName: String? = null, fromCTA: Boolean = false) {}

    fun loadMoreArticles(nextPageLink: String) {}

    fun filterBlogList(filterList: List<String>, category: String) {}

    fun categoryBlogList(category: String) {}
}
