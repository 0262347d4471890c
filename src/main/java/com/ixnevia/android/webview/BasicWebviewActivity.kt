/*
 * Shows one web view that loads either a URL or an HTML body taken from the starting intent, with
 * an optional title shown instead of the logo. The ProxyWebViewClient is built with this activity
 * as its WebViewCallbacks, whose overrides load pages, show or hide the loader, start intents and
 * show a password reset dialog. usingBodyHtml records that the page came from the body extra, so
 * the next loadUrl blanks the view first. The companion builds both kinds of starting intent; with
 * neither a URL nor a body extra the activity finishes at once.
 */
package com.ixnevia.android.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.CharsetHolder
import app.ViewIds
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.tracking.TrackingManager
import app.ui.dialog.MessageDialog
import app.webview.HideSpinnerRunnable
import app.webview.ProxyWebViewClient
import app.ui.webview.configure
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity

class BasicWebviewActivity : RIActivity<MainScreenView, MainScreenPresenterImpl<MainScreenView>>(), ProxyWebViewClient.WebViewCallbacks {
    private val webViewClient by lazy { ProxyWebViewClient(this) }
    
    /**
     * Set only when the body extra is loaded and cleared by the next loadUrl.
     */
    private var usingBodyHtml = false
    
    override fun createPresenter(): MainScreenPresenterImpl<MainScreenView> = MainScreenPresenterImpl()
    
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        
        // Tracking started here is cancelled for the same view in onDestroy.
        TrackingManager.trackWebView(findViewById(ViewIds.webview))
        
        findViewById<WebView>(ViewIds.webview).apply {
            configure("BasicWebViewConfig")
            // Page scripts can call HTMLOUT.finishInjection(), which hides the spinner through
            // JsBridge.
            addJavascriptInterface(JsBridge(), "HTMLOUT")
            // The this@ qualifier is needed because, inside apply, a bare webViewClient would
            // refer to the WebView's own property.
            webViewClient = this@BasicWebviewActivity.webViewClient
        }
        
        // The key alone turns the logo off, so a null title value hides the logo and leaves the
        // title unchanged.
        if (intent.hasExtra("EXTRA_TITLE")) {
            enableLogo(false)
            intent.getStringExtra("EXTRA_TITLE")?.let {
                title = NNSettingsString(it, it)
            }
        } else {
            enableLogo(true)
        }
        
        when {
            // A URL takes precedence when both extras exist; a null URL value leaves the page
            // empty without finishing.
            intent.hasExtra("EXTRA_URL") -> intent.getStringExtra("EXTRA_URL")?.let {
                webViewClient.checkUrl(NNSettingsUrl(it, it))
            }
            
            intent.hasExtra("EXTRA_BODY") -> {
                usingBodyHtml = true
                // The android_res base lets the HTML point at app resources by relative path; a
                // null body loads as an empty page.
                findViewById<WebView>(ViewIds.webview).loadDataWithBaseURL(
                        "file:///android_res/",
                        intent.getStringExtra("EXTRA_BODY") ?: "",
                        "text/html",
                        CharsetHolder.UTF_8,
                        null)
            }
            
            else -> finish()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        TrackingManager.cancelWebViewTracking(findViewById(ViewIds.webview))
    }
    
    override fun loadUrl(url: String) {
        // Only the first URL load after body HTML goes through about:blank; the cleared flag lets
        // later loads go straight through.
        if (usingBodyHtml) {
            findViewById<WebView>(ViewIds.webview).loadUrl("about:blank")
            usingBodyHtml = false
        }
        
        findViewById<WebView>(ViewIds.webview).loadUrl(url)
    }
    
    override fun displaySpinner() {
        showLoader(true)
    }
    
    override fun hideSpinner() {
        hideLoader()
    }
    
    override fun passwordResetSuccess() {
        // The activity finishes when the dialog's secondary action is clicked.
        MessageDialog(this, NNSettingsString("ForgotPasswordSuccessTitle"), NNSettingsString(
                "ForgotPasswordSuccessMessage"), topLinkText = NNSettingsString(
                "ForgotPasswordSuccessPositiveButton"), onSecondaryClick = {
            finish()
        }).show()
    }
    
    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }
    
    inner class JsBridge {
        @JavascriptInterface
        fun finishInjection() {
            // JavaScript interface methods run off the UI thread, so hiding is posted to the view
            // and runs 300 ms later.
            findViewById<WebView>(ViewIds.webview).postDelayed(
                    HideSpinnerRunnable(this@BasicWebviewActivity), 300L)
        }
    }
    
    companion object {
        fun createUrlIntent(context: Context,
                            args: List<String>): Intent? = if (args.size in 0..2) {
            null
        } else {
            Intent(context, BasicWebviewActivity::class.java).apply {
                putExtra("EXTRA_URL", args[2])
                if (args.size > 3) {
                    putExtra("EXTRA_TITLE", args[3])
                }
            }
        }
        
        /**
         * putExtra with a null title still adds the EXTRA_TITLE key, so the activity hides the
         * logo without setting a title.
         */
        fun createHtmlIntent(context: Context,
                             title: String?,
                             body: String) = Intent(context,
                                                    BasicWebviewActivity::class.java).putExtra("EXTRA_TITLE", title).putExtra(
                "EXTRA_BODY", body)
    }
}
