/*
 * Wraps a WebView in a WebViewHolder and adds nothing of its own.
 */
package com.solraren.android.sdk;

import android.webkit.WebView;

public class BridgeWebView extends WebViewHolder {
    public BridgeWebView(WebView webView) {
        super(webView);
    }
}
