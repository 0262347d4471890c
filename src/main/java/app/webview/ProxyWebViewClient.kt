package app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ApiRequest
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse
import java.util.regex.Pattern

/**
 * This class adds the ability to proxy a URL request through the webProxy API and provides some
 * supporting methods and callbacks.
 *
 *
 * It can be re-used by any webview implementation by providing the [WebViewCallbacks] in the
 * constructor.
 */
open class ProxyWebViewClient
/**
 * Constructor of the ProxyWebViewClient.
 * @param listener The listener for callback actions triggered from webview.
 */
(internal val listener: ProxyWebViewClient.WebViewCallbacks?) : WebViewClient() {

    /**
     * The loading proxy flag is used as an interlocking mechanism between checkUrl and
     * onPageFinished. The flag is set in checkUrl and unset in the response listener. While it is
     * set, onPageFinished does not hide the spinner or inject the tidy-up javascript.
     */
    @JvmField var loadingProxy = false

    /** Loads a URL in the web view (the listener's loadUrl); used when the proxy cannot be asked. */
    interface UrlLoader {
        fun loadUrl(url: String)
    }

    @JvmField
    val urlLoader: UrlLoader? = listener?.let { callbacks -> object : UrlLoader { override fun loadUrl(url: String) = callbacks.loadUrl(url) } }

    /**
     * Opens the dialer for tel: links, reports a password reset success for matching URLs and
     * otherwise proxies the URL request through the web proxy API.
     */
    fun checkUrl(url: String) {
        // Phone links go straight to the dialer and never reach the proxy.
        if (url.startsWith("tel:")) {
            listener?.launchIntent(Intent(Intent.ACTION_DIAL, Uri.parse(url)))

        } else {
            // The whole URL must match the configured pattern, not just part of it.
            val matcher = Pattern.compile(NNSettingsString("ForgotPasswordSuccessRegex")).matcher(url)
            if (matcher.matches()) {
                listener?.passwordResetSuccess()
                // Returns before the proxy call, so loadingProxy stays false for this URL.
                return
            }

            // The URL replaces the {URL} placeholder of the configured request.
            ApiRequest.FACTORY
                    .init(ActionProxyResponse::class.java)
                    .apiKey("WebProxyRequest")
                    .replacement("{URL}", url)
                    .listener(WebProxyResponseListener(this, url))
                    .errorListener(LoadUrlErrorListener(this, url))
                    .go()

            // Set after the request is sent; if the response arrives before this line runs, the
            // flag stays set until the next response.
            loadingProxy = true
        }
    }

    /**
     * Called when the page finishes loading.
     *
     * Unless a proxy request is pending, looks up the tidy-up javascript configured for the
     * page's host. If there is none, the progress spinner is hidden, otherwise the javascript is
     * injected.
     *
     * @param view The webview that is initiating the callback.
     * @param url The url of the page load.
     */
    override fun onPageFinished(view: WebView, url: String) {
        // While a proxy request is pending, the spinner stays up and no script is injected.
        if (!loadingProxy) {
            // authority keeps any port, so a host with a port needs its own setting key.
            val host = Uri.parse(url).authority
            if (!host.isNullOrEmpty()) {
                val websiteName = if (host.startsWith("www.")) host.substring(4) else host
                val tidyUp = NNSettingsString("WebViewJavascriptTidyUp_$websiteName")

                // No configured script means nothing to wait for, so the spinner is hidden now.
                if( tidyUp.isEmpty())
                    listener?.hideSpinner()
                else
                    listener?.loadUrl("javascript:$tidyUp;HTMLOUT.finishInjection();")

            } else {
                // A URL with no host, such as a javascript: URL, just hides the spinner.
                listener?.hideSpinner()
            }
        }

        // Runs whether or not a proxy request is pending.
        super.onPageFinished(view, url)
    }

    /**
     * Called when a page starts to load.
     * @param view The webview that initiated the callback.
     * @param url The url of the page load that has started.
     * @param favicon The favicon of the page, if any.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Shown on every page start and hidden by onPageFinished or the injected script.
        listener?.displaySpinner()
    }

    /**
     * Called when a user clicks a link in the web view.
     *
     * This method determines if the link is an email, and if so, extracts the information from
     * it to construct an email intent. File links are rewritten and loaded, all other links are
     * passed to [checkUrl].
     *
     * @param view The webview that initiated the callback.
     * @param url The url of the clicked link.
     * @return Always true, as the url is handled here.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Mail links become a send intent rather than loading in the webview.
        if (MailTo.isMailTo(url)) {
            // Without a listener the mail link is dropped, since the method still returns true.
            listener?.let {
                val mailto = MailTo.parse(url)
                // Only the first "to" address string is wrapped in the array; the cc string, if
                // any, is wrapped in its own array.
                val sendIntent = Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(mailto.to))
                        .putExtra(Intent.EXTRA_TEXT, mailto.body)
                        .putExtra(Intent.EXTRA_SUBJECT, mailto.subject)
                        .putExtra(Intent.EXTRA_CC, mailto.cc?.let { arrayOf(it) })
                        .setType("message/rfc822")
                // The chooser lets the user pick the mail app.
                val chooser = Intent.createChooser(sendIntent, NNSettingsString("SendMailText"))
                it.launchIntent(chooser)
            }

        } else if (url.startsWith("file://")) {
            listener?.loadUrl(url.replace("file://", NNSettingsString("RelativeUrlPathReplacement")))

        } else {
            // Everything else goes through checkUrl, so it is dialed, reported or proxied.
            checkUrl(url)
        }

        // True tells the webview not to load the URL itself; the listener does any navigation.
        return true
    }




    /**
     * Interface that defines the methods that must be implemented by the class that instantiates
     * this ProxyWebViewClient.
     */
    interface WebViewCallbacks {

        /**
         * Passes a url to perform navigation.
         *
         * @param url A String url.
         */
        fun loadUrl(url: String)

        /**
         * Display the loading symbol.
         */
        fun displaySpinner()

        /**
         * Hide the loading symbol.
         */
        fun hideSpinner()

        /**
         * Callback when an action returned by the web proxy is to be performed.
         * @param action A string denoting the action to perform.
         */
        fun performAction(action: String)

        /**
         * Callback that passes along the intent from constructing a communication intent (email
         * or tel).
         *
         * @param intent The intent to launch.
         */
        fun launchIntent(intent: Intent)

        /**
         * Callback for cases where the url matches the forgot password success pattern.
         */
        fun passwordResetSuccess()
    }


}
