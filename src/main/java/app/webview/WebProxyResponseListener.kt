/*
 * Handles the web proxy's reply for a URL sent by ProxyWebViewClient: a recognised action is
 * performed, an http link is loaded, and anything else, or no action at all, loads the original
 * URL.
 */
package app.webview

import app.extensions.isAction
import app.net.request.ResponseListener
import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse

class WebProxyResponseListener internal constructor(private val owner: ProxyWebViewClient, private val url: String) : ResponseListener<ActionProxyResponse> {

    override fun onResponse(response: ActionProxyResponse) {
        // Cleared first so that onPageFinished goes back to hiding the spinner or injecting the
        // tidy-up javascript.
        owner.loadingProxy = false

        val action = response.action
        if (action != null) {
            if (isAction(action)) {
                owner.listener?.performAction(action)
            } else if (action.startsWith("http")) {
                owner.listener?.loadUrl(action)
            } else {
                owner.listener?.loadUrl(url)
            }
        } else {
            owner.listener?.loadUrl(url)
        }
    }
}
