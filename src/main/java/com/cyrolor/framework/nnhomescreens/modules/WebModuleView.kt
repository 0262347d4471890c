/*
 * Shows a web page from dataUrl in a WebView and routes the links it opens. There is nothing to
 * fetch: retrieveData binds an EmptyResponse, which loads the URL, and then shows the module.
 * UrlLoadingClient intercepts every navigation, turning action, mailto and tel URLs into actions
 * or intents, and hides the module when the page itself fails to load.
 */
package com.cyrolor.framework.nnhomescreens.modules

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.homescreen.AppLayoutRes
import app.homescreen.ViewIds
import app.net.util.EmptyResponse
import app.settings.SettingsAccessor

@SuppressLint("ViewConstructor")
open class WebModuleView(
    context: Context,
    dataBaseUrl: String,
    actionCallback: (String) -> Unit
) : BaseModule<EmptyResponse>(context, dataBaseUrl, actionCallback) {

    /**
     * The WebView exists only after the init block inflates the layout, so this must not be read
     * before that.
     */
    private val webView: WebView by lazy {
        findViewById<WebView>(ViewIds.module_webview)
    }

    init {
        inflateLayout(AppLayoutRes.module_webview)
        webView.webViewClient = UrlLoadingClient()
    }

    override fun retrieveData() {
        bindData(EmptyResponse())
        showModule()
    }

    override fun bindData(moduleData: EmptyResponse): Boolean {
        // An empty dataUrl, as with no module bound, fails the bind without loading anything.
        if (dataUrl.isEmpty()) {
            return false
        }

        webView.loadUrl(dataUrl)
        return true
    }

    inner class UrlLoadingClient : WebViewClient() {
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            if (request?.isForMainFrame == true) {
                hideModule()
            }
        }

        /**
         * Returns true for every URL, so the WebView never navigates on its own; URLs matching
         * none of the branches are dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val actionUrl = request.url.toString()

            // This prefix check ignores case, unlike the tel: check below.
            if (actionUrl.startsWith("NN4M", true)) {
                performAction(actionUrl)
                return true
            } else if (MailTo.isMailTo(actionUrl)) {
                val context = this@WebModuleView.context
                val mailTo = MailTo.parse(actionUrl)
                // The parsed recipients, body, subject and cc go into a send intent, offered
                // through a chooser titled by the SendMailText setting.
                val sendIntent = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                    .putExtra(Intent.EXTRA_TEXT, mailTo.body)
                    .putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
                    .putExtra(Intent.EXTRA_CC, mailTo.cc?.let { arrayOf(it) })
                    .setType("message/rfc822")
                context.startActivity(Intent.createChooser(sendIntent, SettingsAccessor.string("SendMailText", "Send email...")))
                return true
            } else if (actionUrl.startsWith("tel:")) {
                context.let {
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse(actionUrl)
                    }
                    it.startActivity(intent);
                }
            }
            return true
        }
    }
}
