/*
 * Screen contract for the blog page: it reacts to proxy responses, loads URLs and shows fetched
 * content views.
 */
package app.editorial.blogpage

import app.home.MainScreenView
import com.ixnevia.android.utils.ViewType

interface BlogPageView: MainScreenView {
    fun handleProxyResponse(key: String?, schedule: String)
    fun loadUrl(url: String)
    fun displayContent(viewTypes: List<ViewType>)

}
