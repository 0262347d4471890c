/*
 * Handles a failed proxy request by clearing the client's loadingProxy flag and handing the
 * original URL to the client's loader, if one is set.
 */
package app.webview;

import app.net.request.ErrorListener;

public final class LoadUrlErrorListener implements ErrorListener {
    public final ProxyWebViewClient client;
    public final String url;

    // On a failed request, stop waiting and load the URL directly
    @Override
    public final void onErrorResponse(Throwable error) {
        client.loadingProxy = false;
        ProxyWebViewClient.UrlLoader urlLoader = client.urlLoader;
        // If no loader is set, nothing is loaded, but the flag above is still cleared.
        if (urlLoader != null) {
            urlLoader.loadUrl(url);
        }
    }

    public LoadUrlErrorListener(ProxyWebViewClient proxyWebViewClient, String url) {
        this.client = proxyWebViewClient;
        this.url = url;
    }
}
