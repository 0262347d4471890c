package com.ixnevia.android.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import app.net.task.BasicRequest
import com.ixnevia.android.utils.isAction
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.urlEncode

import java.util.regex.Pattern

open class RIWebClient(private val callback: WebClientCallback?) : WebViewClient() {

    /**
     * Set once a proxy request has been sent and cleared when its response or error arrives; while
     * it is true, onPageFinished does nothing but call super.
     */
    private var cancelledLoad: Boolean = false

    interface WebClientCallback {
        fun hideSpinner()
        fun displaySpinner()
        fun loadUrl(url: String)
        fun performAction(action: String)
        fun launchIntent(intent: Intent)
        fun passwordResetSuccess()
    }

    /**
     *  Dials tel: links, reports the password reset success page, otherwise asks the web view proxy what to do with the url.
     */
    fun checkUrl(url: String) {
        if (url.startsWith("tel:")) {
            callback?.launchIntent(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
        } else if (Pattern.compile(NNSettingsString("ForgotPasswordSuccessRegex")).matcher(url).matches()) {
            callback?.passwordResetSuccess()
        } else {
            // The WebViewProxy setting is expected to hold an {URL} placeholder, which is replaced
            // by the encoded target URL.
            BasicRequest.init(String::class.java)
                .url(NNSettingsUrl("WebViewProxy"))
                .replacement("{URL}", url.urlEncode())
                .listener(object : Listener<String> {
                    override fun onResponse(response: String) {
                        cancelledLoad = false
                        response?.let {
                            // The proxy reply chooses the target: an action string is performed, a
                            // reply starting with "http" is loaded instead of the original, and
                            // any other reply, or null, loads the original URL.
                            if (it.isAction()) {
                                callback?.performAction(it)
                            } else if (it.startsWith("http")) {
                                callback?.loadUrl(url = it)
                            } else {
                                callback?.loadUrl(url = url)
                            }
                        } ?: callback?.loadUrl(url = url)
                    }
                }).errorListener(object : ErrorListener {
                    override fun onErrorResponse(error: Throwable) {
                        cancelledLoad = false
                        // If the proxy fails, the original URL is loaded unchanged.
                        callback?.loadUrl(url = url)
                    }
                }).go()
            cancelledLoad = true
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (!(cancelledLoad)) {
            val host = Uri.parse(url).authority
            if (host.isNullOrEmpty()) {
                callback?.hideSpinner()
            } else {
                val hostWithoutWww = if (host.startsWith("www.")) host.substring(4) else host
                val settingString = NNSettingsString("WebViewJavascriptTidyUp_$hostWithoutWww")
                if (settingString.isEmpty()) {
                    callback?.hideSpinner()
                } else {
                    // When a script is configured the spinner is not hidden here; the injected
                    // code ends by calling HTMLOUT.finishInjection().
                    callback?.loadUrl("javascript:$settingString;HTMLOUT.finishInjection();")
                }
            }
        }
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        callback?.displaySpinner()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when {
            MailTo.isMailTo(url) -> {
                val mailTo = MailTo.parse(url)
                val sendIntent = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                    .putExtra(Intent.EXTRA_TEXT, mailTo.body)
                    .putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
                    .putExtra(Intent.EXTRA_CC, mailTo.cc?.let { arrayOf(it) })
                    .setType("message/rfc822")
                callback?.launchIntent(Intent.createChooser(sendIntent, NNSettingsString("SendMailText")))
            }
            url.startsWith("file://") -> callback?.loadUrl(url.replace("file://", NNSettingsString("RelativeUrlPathReplacement")))
            else -> checkUrl(url)
        }
        // Returning true for every URL stops the WebView from navigating by itself, so each load
        // goes through the callback.
        return true
    }
}
