/*
 * Copies a stored WebView configuration, found by key, onto this view's settings; each field left
 * null in the config keeps the view's current value, and nothing changes when no config is found.
 */
package app.ui.webview

import android.webkit.WebView
import app.settings.SettingsAccessor
import com.cyrolor.framework.nnviews.extensions.model.WebViewConfig

/**
 * Will set webviews settings based on the config stored under the given settings key
 *
 * @param settingsKey Key used to look up the webview config
 */
fun WebView.configure(settingsKey: String) {
    val settings = SettingsAccessor.`object`(settingsKey, WebViewConfig::class.java)
    if (settings != null) {
        this.settings.useWideViewPort = settings.useWideViewPort ?: this.settings.useWideViewPort
        this.settings.loadWithOverviewMode = settings.overviewMode ?: this.settings.loadWithOverviewMode
        this.settings.builtInZoomControls = settings.allowZoom ?: this.settings.builtInZoomControls
        this.settings.displayZoomControls = settings.showZoomControls ?: this.settings.displayZoomControls
        this.settings.javaScriptEnabled = settings.allowJavaScript ?: this.settings.javaScriptEnabled
        this.settings.domStorageEnabled = settings.useDomStorage ?: this.settings.domStorageEnabled
        this.settings.userAgentString = settings.userAgent ?: this.settings.userAgentString
        this.settings.javaScriptCanOpenWindowsAutomatically = settings.allowJavaScriptOpenWindows
            ?: this.settings.javaScriptCanOpenWindowsAutomatically
        // Unlike the settings above, the initial scale is set on the view itself, only when the
        // config supplies one, after toInt() conversion.
        settings.initialScale?.let { setInitialScale(it.toInt()) }
        settings.mixedContentMode?.let {
            // Only values 0 through 2 are applied; anything else, such as -1 or 3, is ignored and
            // the current mode stays.
            if (it >= 0 && it <= 2) {
                this.settings.mixedContentMode = it
            }
        }
    }
}
