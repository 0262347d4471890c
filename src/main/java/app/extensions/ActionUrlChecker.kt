package app.extensions

import app.ApiRequest
import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse

/**
 * Routes a url to either a native action or a web view, based on the backend's answer.
 */
object ActionUrlChecker {

    /**
     * Checks a url with the backend for a web-view or native action
     *
     * @param actionCallback - sends an action string if there is one for this url
     * @param webViewCallback - sends a url to be shown in a web view
     */
    fun checkUrlForAction(url: String, actionCallback: ((String) -> Unit), webViewCallback: ((String) -> Unit)) {
        // The url is substituted for the {URL} placeholder of the WebProxyRequest endpoint;
        // failures go only to WebProxyErrorLogger, so neither callback fires.
        ApiRequest.init(ActionProxyResponse::class.java)
            .apiKey("WebProxyRequest")
            .replacement("{URL}", url)
            .listener(ActionResponseListener(actionCallback, webViewCallback, url) as app.net.request.ResponseListener<ActionProxyResponse>)
            .errorListener(WebProxyErrorLogger.instance)
            .go()
    }
}
