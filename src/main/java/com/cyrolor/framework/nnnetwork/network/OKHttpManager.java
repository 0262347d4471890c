/*
 * Holds one app-wide OkHttp client in an enum singleton. The client is built lazily on first use
 * and replaced whenever an interceptor is added. A helper clears the WebView cookie store.
 */
package com.cyrolor.framework.nnnetwork.network;

import android.webkit.CookieManager;

import com.cyrolor.framework.nnbase.NNApplication;
import com.cyrolor.framework.nnnetwork.network.utils.WebviewCookieHandler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public enum OKHttpManager {
    INSTANCE;

    public OkHttpClient client;

    public OkHttpClient getOkHttpClient() {
        // Double-checked: the outer test skips the lock once the client exists, and the inner one
        // keeps two threads that both saw null from building two clients.
        if (client == null) {
            synchronized (OKHttpManager.class) {
                if (client == null) {
                    // Timeouts are 30 seconds each. The response cache lives under okhttp3 in the
                    // app cache directory, capped at 50 * 1024 * 1024 = 52,428,800 bytes.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(30000, TimeUnit.MILLISECONDS)
                            .readTimeout(30000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000,TimeUnit.MILLISECONDS)
                            .cookieJar(new WebviewCookieHandler())
                            .cache(new Cache(new File(NNApplication.getContext().getCacheDir(), "okhttp3"), 50 * 1024 * 1024))
                            .build();
                }
            }
        }
        return client;
    }

    public void allowAllHttps() {
    }

    /**
     * Adds an interceptor to the HTTP Client.
     */
    public void addAppInterceptor(Interceptor interceptor) {
        // newBuilder keeps the current settings and interceptors, so interceptors accumulate.
        // Clients fetched earlier keep their old chain, so add interceptors before callers obtain
        // the client.
        client = getOkHttpClient().newBuilder()
                .addInterceptor(interceptor)
                .build();
    }

    public void addNetworkInterceptor(Interceptor interceptor) {
        // Network interceptors run for each network request and are skipped when OkHttp answers
        // from its cache, unlike application interceptors.
        client = getOkHttpClient().newBuilder()
                .addNetworkInterceptor(interceptor)
                .build();
    }


    /**
     * Removes all cookies from the WebView cookie store.
     */
    public void resetCookies() {
        // Passing null means no completion callback; flush then pushes the removal to persistent
        // storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }
}
