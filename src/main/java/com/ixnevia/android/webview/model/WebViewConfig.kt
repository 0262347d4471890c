/*
 * Holds WebView display settings deserialized from JSON by Jackson, with each field bound to the
 * key named in its @JsonProperty.
 */
package com.ixnevia.android.webview.model

import com.fasterxml.jackson.annotation.JsonProperty
import app.telemetry.ViewUtils

/**
 * Every field defaults to null, so a key missing from the JSON stays null, except userAgent, which
 * falls back to ViewUtils.INSTANCE.userAgent. allowJavaScriptOpenWindows is read from the key
 * "allowJavaScriptCanOpenWindows".
 */
data class WebViewConfig(
    @JsonProperty("useWideViewPort") val useWideViewPort: Boolean? = null,
    @JsonProperty("overviewMode") val overviewMode: Boolean? = null,
    @JsonProperty("allowZoom") val allowZoom: Boolean? = null,
    @JsonProperty("showZoomControls") val showZoomControls: Boolean? = null,
    @JsonProperty("allowJavaScript") val allowJavaScript: Boolean? = null,
    @JsonProperty("useDomStorage") val useDomStorage: Boolean? = null,
    @JsonProperty("allowJavaScriptCanOpenWindows") val allowJavaScriptOpenWindows: Boolean? = null,
    @JsonProperty("mixedContentMode") val mixedContentMode: Int? = null,
    @JsonProperty("initialScale") val initialScale: Int? = null,
    @JsonProperty("userAgent") val userAgent: String? = ViewUtils.INSTANCE.userAgent
)
