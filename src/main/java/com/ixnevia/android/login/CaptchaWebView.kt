/*
 * A WebView that shows a configured captcha page and hands the resulting challenge string to a
 * caller. loadCaptcha stores the callback, installs CaptchaNavigationClient, applies settings and
 * loads the page. The client checks each navigation, and a URL starting with the configured
 * callback prefix has its challenge query parameter passed to the callback. cancelCaptcha then
 * swaps in NoOpCallback, blanks the page and hides the view, so later callback URLs do nothing
 * until loadCaptcha runs again.
 */
package com.ixnevia.android.login

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.ui.webview.configure

class CaptchaWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    object NoOpCallback : (String) -> Unit {
        override fun invoke(challenge: String) {}
    }

    /**
     * Holds NoOpCallback before the first loadCaptcha and after every cancelCaptcha.
     */
    var captchaChallengeCallback: (String) -> Unit = NoOpCallback

    inner class CaptchaNavigationClient : WebViewClient() {

        // Catches the configured callback URL and passes its challenge parameter on
        fun handleUrl(url : String?) : Boolean {
            if (url?.startsWith(NNSettingsString("CaptchaWebViewCallback")).orFalse()) {
                val uri = Uri.parse(url)
                // A callback URL without the parameter passes an empty string, not null.
                captchaChallengeCallback(uri.getQueryParameter(NNSettingsString("CaptchaChallengeGetParam")).orEmpty())
                // Runs after the callback because it replaces it with NoOpCallback; swapping the
                // order would lose the challenge.
                cancelCaptcha()
                return true
            } else {
                return false
            }
        }

        @Suppress("OverridingDeprecatedMember", "DeprecatedCallableAddReplaceWith")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return handleUrl(url)
        }

        /**
         * Both overloads share handleUrl, so old and new WebView versions behave alike; returning
         * true stops the WebView from loading the callback URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return handleUrl(request?.url?.toString())
        }
    }

    fun loadCaptcha(callback: (String) -> Unit) {
        captchaChallengeCallback = callback
        webViewClient = CaptchaNavigationClient()
        configure("CaptchaWebViewSettings")
        loadUrl(NNSettingsUrl("CaptchaWebViewURL"))
        show()
    }

    fun cancelCaptcha() {
        captchaChallengeCallback = NoOpCallback
        loadUrl("about:blank")
        gone()
    }
}
