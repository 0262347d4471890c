package app.editorial

import app.home.MainScreenView
import com.ixnevia.android.utils.ViewType

/**
 * The editorial feed: headers and filters, then the blog listing, which filters replace and
 * further pages extend.
 */
interface EditorialView : MainScreenView {
    fun refreshFeeds()

    fun displayFilteredBlogList(viewTypes: List<ViewType>)

    fun displayMoreBlogList(viewTypes: List<ViewType>)

    fun getTotalBlogCount(): Int
}
