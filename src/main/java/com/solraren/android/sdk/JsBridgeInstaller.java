package com.solraren.android.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

/**
 * Installs the JavaScript Bridge which makes `WebView` and JavaScript
 * communicate.
 */
public class JsBridgeInstaller {
    public final SettingsStore config;
    public final EventSink eventSink;
    public final e.f.a.a.y<BaseEvent.BaseEventBuilder> stateProvider;

    public JsBridgeInstaller(SettingsStore config, EventSink eventSink,
            e.f.a.a.y<BaseEvent.BaseEventBuilder> stateProvider) {
        this.config = config;
        this.eventSink = eventSink;
        this.stateProvider = stateProvider;
    }

    public void removeBridge(WebView webView) {
        if (webView.getSettings().getJavaScriptEnabled()) {
            webView.removeJavascriptInterface("CSJavascriptBridge");
        }
    }

    /**
     * Installs Javascript bridge in order for JS library to interact with SDK
     * @param webView `WebView` object to install the bridge in
     * @param activity Activity that hosts this bridge
     * @param activityCallback callback handed to the bridge
     */
    @SuppressLint("AddJavascriptInterface")
    public void installBridge(WebView webView, Activity activity, ActivityCallback activityCallback) {
        if (webView.getSettings().getJavaScriptEnabled()) {
            PageIdentity longPageId = PageIdentityFactory.create((View) webView);
            webView.addJavascriptInterface(
                    new JavascriptBridge(longPageId,
                            activity,
                            activityCallback,
                            config,
                            eventSink,
                            stateProvider),
                    "CSJavascriptBridge");
        }
    }
}
