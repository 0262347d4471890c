package app.editorial

import app.ApiRequest
import app.home.MainScreenPresenterImpl
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.ixnevia.android.editorial.model.EditorialBlogListing
import com.ixnevia.android.editorial.model.EditorialHeaders
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.ViewType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the editorial feed: the headers (setting EditorialHeadersURL) and the blog listing of a
 * category and its chosen sections (setting EditorialListingURL with {CATEGORY}, {FILTERS}); a
 * further page comes from the listing's next link.
 */
class EditorialPresenter : MainScreenPresenterImpl<EditorialView>() {

    private fun listingUrl(category: String, filters: List<String> = emptyList()) = NNSettingsUrl(
        "EditorialListingURL",
        mapOf("{CATEGORY}" to category, "{FILTERS}" to filters.joinToString(","))
    )

    /** The headers row and the default category's first page; what fails to load is left out. */
    suspend fun downloadCompleteEditorial(): List<ViewType> = withContext(Dispatchers.IO) {
        val headers = ApiRequest.init(EditorialHeaders::class.java).url(NNSettingsUrl("EditorialHeadersURL")).sync()
        val listing = ApiRequest.init(EditorialBlogListing::class.java)
            .url(listingUrl(NNSettingsString("EditorialDefaultCategoryName"))).sync()
        val viewTypes = mutableListOf<ViewType>()
        if (headers is SyncResponse.Success) viewTypes += headers.response.getEditorialHeaders().filterNotNull()
        if (listing is SyncResponse.Success) viewTypes += listing.response.blogListingViewTypes()
        viewTypes
    }

    fun downloadFilteredEditorialListings(filterList: List<String>, category: String) {
        downloadListing(listingUrl(category, filterList))
    }

    fun downloadEditorialListingsCategory(category: String) {
        // The "everything" tab lists every category.
        downloadListing(listingUrl(if (category == NNSettingsString("EditorialEverythingTabText")) "" else category))
    }

    private fun downloadListing(url: String) {
        ApiRequest.init(EditorialBlogListing::class.java)
            .url(url)
            .listener { view?.displayFilteredBlogList(it.blogListingViewTypes()) }
            .errorListener(FilteredBlogErrorListener(this))
            .go()
    }

    fun downloadMoreEditorialBlog(nextLink: String) {
        ApiRequest.init(EditorialBlogListing::class.java)
            .url(nextLink)
            .listener(MoreBlogSuccessListener(this))
            .errorListener(MoreBlogErrorListener(this))
            .go()
    }
}
