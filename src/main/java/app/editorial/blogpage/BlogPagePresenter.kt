/*
 * Fetches blog page content and checks URLs for the blog page screen. checkUrl sends an
 * asynchronous proxy request and hands the response or error to listeners built with this
 * presenter and the URL. downloadBlogPageContent builds the page URL from a setting and runs the
 * blocking downloadContent on the IO dispatcher, which maps a successful fetch to blog views.
 */
package app.editorial.blogpage

import app.ApiRequest
import app.home.MainScreenPresenterImpl
import com.ixnevia.android.utils.NNSettingsUrl
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.ixnevia.android.editorial.model.EditorialResults
import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse
import com.ixnevia.android.utils.ViewType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class BlogPagePresenter: MainScreenPresenterImpl<BlogPageView>() {

    fun checkUrl(url: String) {
        ApiRequest.FACTORY.init(ActionProxyResponse::class.java).apiKey("WebProxyRequest").replacement("{URL}", url).listener(ProxyResponseListener(this, url)).errorListener(ProxyErrorListener(this, url)).go()
    }

    fun downloadContent(url: String): List<ViewType> {
        // sync() blocks until the request finishes, and a Failure returns an empty list rather
        // than throwing.
        return when (val siteResults = ApiRequest.FACTORY.init(EditorialResults::class.java).url(url).sync()) {
            is SyncResponse.Success -> siteResults.response.getBlogViews()
            is SyncResponse.Failure -> emptyList()
        }
    }

    /**
     * Runs on Dispatchers.IO so the blocking sync() call inside downloadContent stays off the
     * caller's thread.
     */
    suspend fun downloadBlogPageContent(blogId: String): List<ViewType> = withContext(Dispatchers.IO) {
        // Passes blogId as the value for the {BLOG} placeholder of the EditorialBlogPageURL
        // setting.
        val blogPageURL = NNSettingsUrl("EditorialBlogPageURL", mapOf("{BLOG}" to blogId))
        async {
            downloadContent(blogPageURL)
        }.await()
    }
}
