package com.ixnevia.android.login

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.appframework.android.core.extensions.gone
import com.appframework.android.core.extensions.orFalse
import com.appframework.android.core.extensions.show
import com.appframework.android.settings.functions.NNSettingsString
import com.appframework.android.settings.functions.NNSettingsUrl
import app.ui.webview.WebViewConfigurator
import app.login.NoOpStringConsumer

class CaptchaWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    object NoOpCallback : (String) -> Unit {
        override fun invoke(it: String) {}
    }

    var captchaChallengeCallback: (String) -> Unit = NoOpStringConsumer.instance

    inner class CaptchaNavigationClient : WebViewClient() {

        // Catches the configured callback URL and passes its challenge parameter on
        fun handleUrl(url : String?) : Boolean {
            if (url?.startsWith(NNSettingsString("CaptchaWebViewCallback")).orFalse()) {
                val uri = Uri.parse(url)
                captchaChallengeCallback(uri.getQueryParameter(NNSettingsString("CaptchaChallengeGetParam")).orEmpty())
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

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return handleUrl(request?.url?.toString())
        }
    }

    fun loadCaptcha(callback: (String) -> Unit) {
        captchaChallengeCallback = callback
        webViewClient = CaptchaNavigationClient()
        WebViewConfigurator.configure(this, "CaptchaWebViewSettings")
        loadUrl(NNSettingsUrl("CaptchaWebViewURL"))
        show()
    }

    fun cancelCaptcha() {
        captchaChallengeCallback = NoOpCallback
        loadUrl("about:blank")
        gone()
    }
}
