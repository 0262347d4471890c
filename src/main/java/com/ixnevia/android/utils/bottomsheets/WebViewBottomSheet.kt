/*
 * Shows a bottom sheet that renders supplied HTML in a WebView under a title and an optional
 * subtitle. When the view tag is "DELIVERY_INFO_TAG", it also shows a delivery info view.
 * newInstance stores the arguments, and onViewCreated reads them and appends views to the
 * placeholder layout: the delivery view first, then the WebView. A boolean setting decides how the
 * delivery view is filled: from a countdown API response handled by
 * WebViewCountDownResponseListener, or straight away with the price. Link taps inside the WebView
 * are never loaded there; each URL is put into a settings string and passed to the host activity
 * through performAction.
 */
package com.ixnevia.android.utils.bottomsheets

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import app.ViewIds
import app.bottomsheet.listeners.KlarnaPerformAction
import app.bottomsheet.listeners.WebViewCountDownResponseListener
import app.bottomsheet.listeners.WebViewExpandRunnable
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.updateMargins
import app.extensions.FragmentArgumentDelegate
import app.extensions.FragmentArgumentNullableDelegate
import app.extensions.runAction
import app.ApiRequest
import app.CharsetHolder
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.ui.webview.configure
import app.net.request.ResponseListener
import app.webview.ProxyWebViewClient
import currency.select.CurrencyManager
import com.ixnevia.android.homescreen.model.NextDayCountDownTimer
import com.ixnevia.android.shop.pdp.ProductDetailsActivity
import com.ixnevia.android.shop.pdp.views.PDPInfoView

/**
 * Covers the cast of the countdown listener to ResponseListener<NextDayCountDownTimer> in
 * onViewCreated.
 */
@Suppress("UNCHECKED_CAST")
class WebViewBottomSheet : BaseBottomSheet(), ProxyWebViewClient.WebViewCallbacks {
    /**
     * title, html and viewTag use non-null delegates, so they must be set before onViewCreated
     * reads them; newInstance sets all five arguments.
     */
    private var title by FragmentArgumentDelegate<String>()
    private var subtitle by FragmentArgumentNullableDelegate<String?>()
    private var html by FragmentArgumentDelegate<String>()
    private var viewTag by FragmentArgumentDelegate<String>()
    /**
     * Used only when the countdown setting is off; a null price becomes an empty string.
     */
    var price by FragmentArgumentNullableDelegate<String?>()

    /**
     * Assigned in onViewCreated; until then loadUrl does nothing because of the safe call.
     */
    var webView: WebView? = null
    /**
     * Created only for the delivery tag and stays null for every other tag.
     */
    var deliveryInfoView: PDPInfoView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (viewTag == "DELIVERY_INFO_TAG") {
            deliveryInfoView = PDPInfoView(view.context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                // Margins are given in dp and converted to pixels for the current display.
                updateMargins(
                        start = dpToPx(12),
                        top = dpToPx(6),
                        end = dpToPx(12),
                        bottom = dpToPx(23))
            }
            // Added before the WebView, so the delivery info sits above the HTML content.
            view.findViewById<LinearLayout>(ViewIds.bottomsheet_placeholder_layout).addView(deliveryInfoView)

            // Either fetch the next-day countdown timer or show the static delivery info with the price
            if (NNSettingsBool("DeliveryCountdownTimerShown")) {
                // Replaces {COUNTRY_CODE} with the current country key; the response goes to a
                // listener that holds this sheet.
                ApiRequest(NextDayCountDownTimer::class.java,
                        "DeliveryCountdownTimer")
                        .replacement("{COUNTRY_CODE}", CurrencyManager.countryKey)
                        .listener(WebViewCountDownResponseListener(this) as ResponseListener<NextDayCountDownTimer>)
                        .go()
            } else {
                // Fills the view directly with no countdown data and a Klarna action bound to this
                // sheet.
                deliveryInfoView?.init(null, price ?: "", KlarnaPerformAction(this))
            }
        }

        webView = WebView(view.context).apply {
            configure("PDPDetailsWebViewConfig")
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // The client reports its callbacks back to this sheet through the WebViewCallbacks
            // methods below.
            webViewClient = object : ProxyWebViewClient(listener = this@WebViewBottomSheet) {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Expands only inside ProductDetailsActivity and once bottomSheet exists;
                    // posting to the main looper runs the runnable after the current message
                    // finishes.
                    if (activity is ProductDetailsActivity && bottomSheet != null) {
                        Handler(Looper.getMainLooper()).post(WebViewExpandRunnable(this@WebViewBottomSheet))
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // The tapped URL is put into the setting's template in place of {URL}, and the
                    // result runs as an activity action.
                    performAction(NNSettingsString("WebViewBottomSheetOverrideUrl", mapOf("{URL}" to url)))
                    // Returning true stops the WebView from navigating to the URL itself.
                    return true
                }
            }

            // The android_res base URL lets relative references in the HTML resolve against app
            // resources; no history URL is recorded.
            loadDataWithBaseURL("file:///android_res/", html, "text/html", CharsetHolder.UTF_8, null)
            view.findViewById<LinearLayout>(ViewIds.bottomsheet_placeholder_layout).addView(this)
        }

        view.findViewById<TextView>(ViewIds.bottomsheet_header_title).text = title
        val headerView = view.findViewById<TextView>(ViewIds.bottomsheet_header_subtitle)
        headerView.text = subtitle
        // The subtitle view is hidden when the subtitle is null or empty.
        headerView.showIf { !subtitle.isNullOrEmpty() }
    }

    override fun performAction(action: String) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.runAction(action)
    }

    override fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    override fun launchIntent(intent: Intent) {
        activity?.startActivity(intent)
    }

    /**
     * These callbacks are required by WebViewCallbacks but have no effect in this sheet.
     */
    override fun passwordResetSuccess() {
        // no-op
    }

    override fun displaySpinner() {
    }

    override fun hideSpinner() {
    }

    companion object {
        /**
         * Builds the sheet and sets every argument before it is shown.
         */
        fun newInstance(title: String, html: String, subtitle: String?, viewTag: String, price: String?): WebViewBottomSheet =
                WebViewBottomSheet().apply {
                    this.html = html
                    this.subtitle = subtitle
                    this.title = title
                    this.viewTag = viewTag
                    this.price = price
                }
    }
}
