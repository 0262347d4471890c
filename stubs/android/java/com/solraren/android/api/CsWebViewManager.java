// Stand-in for the Solraren session-replay SDK (the copy under src/main/java/com/solraren lacks its entry points and ~222 types): it takes the start, consent, screens and transactions the app hands it and records nothing.
package com.solraren.android.api;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Keeps the web views whose pages the SDK follows, from injection to removal. */
public final class CsWebViewManager {

    private static final Set<WebView> tracked = Collections.newSetFromMap(new WeakHashMap<>());

    private CsWebViewManager() {
    }

    public static void injectEventTrackingInterface(WebView webView) {
        tracked.add(webView);
    }

    public static void removeEventTrackingInterface(WebView webView) {
        tracked.remove(webView);
    }
}
