/*
 * Groups a page name, a list of web events and a WebViewScanner; attachWebView and
 * hasPendingEvents go to the scanner, while eventsToJson serializes eventList, so the two event
 * collections are separate.
 */
package com.solraren.android.sdk;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WebViewEventBatch {
    public String pageName = "";
    public List<WebEvent> eventList = new ArrayList<>();
    public WebViewScanner webViewScanner = new WebViewScanner();

    public void attachWebView(WebView webView, WebEvent event) {
        this.webViewScanner.attach(webView, event);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setEventList(List<WebEvent> eventList) {
        // Stores the caller's list itself, so later changes to it show up in eventsToJson.
        this.eventList = eventList;
    }

    public boolean hasPendingEvents() {
        return !this.webViewScanner.getPendingEvents().isEmpty();
    }

    public String getPageName() {
        return pageName;
    }

    public WebViewScanner getWebViewScanner() {
        return webViewScanner;
    }

    public JSONArray eventsToJson() throws JSONException {
        // Keeps list order; an empty list gives an empty array.
        JSONArray eventsArray = new JSONArray();

        for (WebEvent eventObject : eventList) {
            eventsArray.put(eventObject.toJson());
        }

        return eventsArray;
    }
}
