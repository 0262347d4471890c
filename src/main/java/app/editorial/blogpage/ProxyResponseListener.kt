package app.editorial.blogpage

import app.net.request.ResponseListener
import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse

/**
 * The web proxy's answer for a link on a blog page: an app action to run, or nothing (open the
 * link itself).
 */
class ProxyResponseListener(private val presenter: BlogPagePresenter, private val url: String) : ResponseListener<ActionProxyResponse> {
    override fun onResponse(response: ActionProxyResponse) {
        presenter.view?.handleProxyResponse(response.action, url)
    }
}
