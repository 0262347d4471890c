package com.cyrolor.framework.nnviews.extensions.model

import app.telemetry.ViewUtils
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * DTO for WebView settings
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
    @JsonProperty("userAgent") private val _userAgent: String? = ViewUtils.INSTANCE.userAgent
) {
    // Replaces the {SYSTEM} placeholder with the system's http.agent value
    val userAgent: String?
        get() = _userAgent?.replace("{SYSTEM}", System.getProperty("http.agent") ?: "")
}
