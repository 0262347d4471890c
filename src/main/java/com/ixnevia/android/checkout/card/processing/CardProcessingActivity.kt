/*
 * Runs the 3-D Secure step of a card payment inside a WebView, acting as the view for
 * ThreeDSPaymentPresenter. onCreate configures the WebView, registers JsBridge as AppInterface and
 * evaluates a script whose result goes to PaymentStartCallback. Pages then arrive through
 * loadHtml, and the page reports back through handle3DSCallback. timeoutHandler holds the watchdog
 * armed by loadHtml, while pageHandler holds the delayed loader-hiding task. Coroutines run in
 * MainScope and are cancelled in onDestroy.
 */
package com.ixnevia.android.checkout.card.processing

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.net.request.ContentType
import app.ui.webview.configure
import app.CharsetHolder
import app.basket.BasketManager
import app.checkout.card.processing.CardProcessingTimeoutTask
import app.checkout.card.processing.CardProcessingView
import app.checkout.card.processing.DeviceFingerprintCoroutine
import app.checkout.card.processing.HideLoaderTask
import app.checkout.card.processing.PaymentStartCallback
import app.checkout.card.processing.ThreeDSCallbackTask
import app.checkout.card.processing.ThreeDSPaymentPresenter
import app.ui.dialog.MessageDialog
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.addresses.selectaddress.StateSelectionActivity
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.checkout.ordercomplete.OrderCompleteActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import timber.log.Timber

class CardProcessingActivity : CheckoutActivity<CardProcessingView, ThreeDSPaymentPresenter>(), CardProcessingView,
    CoroutineScope by MainScope() {

    /**
     * Both handlers bind to the looper of the thread constructing the activity, so their tasks run
     * on the UI thread.
     */
    private val timeoutHandler = Handler()
    private val pageHandler = Handler()

    // Collects the device fingerprint off the main thread
    internal suspend fun getDeviceFingerprint() = withContext(Dispatchers.IO) { DeviceFingerprintCoroutine(this@CardProcessingActivity)() }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate() {
        setContentView(R.layout.activity_three_d_secure)
        showLoader(opaque = true, fullscreen = true)

        val webView = findViewById<WebView>(R.id.three_d_secure_webview)
        webView.configure("ThreeDSWebViewSettings")

        // Stops webview from doing basic JS alerts
        webView.webChromeClient = object : WebChromeClient() {
            // Confirming the JsResult lets the page's alert() call return, and returning true
            // tells the WebView the alert is handled, so no dialog appears.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.confirm()
                return true
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                Timber.d(null as Throwable?, "Page finished $url")
                // If another page starts within these 300 ms, onPageStarted calls showLoader,
                // which removes this pending task, so the loader stays up across back-to-back
                // loads.
                pageHandler.postDelayed(HideLoaderTask(this@CardProcessingActivity), 300)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Timber.d(null as Throwable?, "Page started $url")
                showLoader(opaque = true, fullscreen = true)
            }
        }

        webView.addJavascriptInterface(JsBridge(), "AppInterface")

        webView.evaluateJavascript(
            NNSettingsString("CardPaymentBrowserInfoJavascript"),
            PaymentStartCallback(this)
        )
    }

    override fun goToStateSelection(shipping: Boolean, states: ArrayList<State>) {
        startActivity(StateSelectionActivity.createIntent(this, states, shipping, true))
    }

    override fun loadHtml(html: String, timeout: Long) {
        // Relative links and scripts in the HTML resolve against the
        // NNSettingsUrl("BasePathSecure") base URL.
        findViewById<WebView>(R.id.three_d_secure_webview).loadDataWithBaseURL(
            NNSettingsUrl("BasePathSecure"), html, ContentType.HTML.toString(), CharsetHolder.UTF_8, ""
        )

        // Watchdog timer for the 3DS process
        cancelTimeout()
        // At most one watchdog is pending, because the previous one is cancelled first. A timeout
        // of 0 or less only cancels it without arming a new one.
        if(timeout > 0) {
            timeoutHandler.postDelayed(CardProcessingTimeoutTask(this), timeout)
        }
    }

    override fun cancelTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    override fun orderComplete() {
        startActivities(OrderCompleteActivity.createOrderCompleteIntents(this))
    }

    override fun basketError(message: String, emptyBasket: Boolean) {
        MessageDialog(
            this,
            message = message,
            topLinkText = NNSettingsString("DefaultDialogPositiveButton"),
            onSecondaryClick = {
                if (emptyBasket) {
                    showLoader(opaque = true, fullscreen = true)
                    // Navigation to the bag waits for clearBasket's callback, so the loader covers
                    // the screen until the basket is cleared.
                    BasketManager.BasketRepository.clearBasket {
                        performAction("GOTO_BAG")
                    }
                } else {
                    performAction("GOTO_BAG")
                }
            },
            cancelable = false
        ).show()
    }

    override fun genericError(message: String) {
        MessageDialog(
            this,
            message = message,
            topLinkText = NNSettingsString("DefaultDialogPositiveButton"),
            onSecondaryClick = {
                it.dismiss()
                finish()
            },
            cancelable = false
        ).show()
    }

    override fun showLoader(opaque: Boolean, fullscreen: Boolean) {
        super.showLoader(opaque, fullscreen)
        // Removing any pending HideLoaderTask keeps a hide scheduled by an earlier onPageFinished
        // from hiding the loader just shown.
        pageHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels MainScope, stopping coroutines launched in it, and clears the watchdog so
        // CardProcessingTimeoutTask cannot fire after destruction.
        cancel()
        cancelTimeout()
    }

    override fun onBackPressed() {
        // Back is ignored while the presenter reports an order submission in progress.
        if (presenter.submittingOrder) return
        super.onBackPressed()
    }

    override fun createPresenter(): ThreeDSPaymentPresenter {
        return ThreeDSPaymentPresenter()
    }

    inner class JsBridge {

        @JavascriptInterface
        fun handle3DSCallback(json: String) {
            // @JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to the UI thread before it touches the activity.
            findViewById<WebView>(R.id.three_d_secure_webview).post(ThreeDSCallbackTask(this@CardProcessingActivity, json))
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
