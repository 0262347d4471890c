/*
 * Abstract State that keeps only a weak reference to a WebView, so getWebView returns null once
 * the view has been garbage collected.
 */
package com.solraren.android.sdk;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * State holder for a web view.
 */
public abstract class WebViewHolder implements State {

    public final WeakReference<WebView> webViewRef;

    public WebViewHolder(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    public WebView getWebView() {
        return webViewRef.get();
    }
}
