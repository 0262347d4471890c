/*
 * Wraps a PageIdentity for a web view inside it. The id becomes the delegate id plus "|webview|"
 * and the web view id, so "p1" and "w7" give "p1|webview|w7". The name is passed through
 * unchanged.
 */
package com.solraren.android.sdk;

public class WebViewIdentity implements PageIdentity {

    public final String webviewId;
    public final PageIdentity delegate;

    public WebViewIdentity(PageIdentity delegate, String webviewId) {
        this.delegate = delegate;
        this.webviewId = webviewId;
    }

    @Override
    public String getId() {
        return delegate.getId() + "|webview|" + webviewId;
    }

    @Override
    public String getName() {
        return delegate.getName();
    }
}
