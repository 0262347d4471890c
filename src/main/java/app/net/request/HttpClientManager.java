/*
 * Holds one process-wide OkHttpClient, built lazily with 30-second timeouts, a cookie jar and a
 * disk cache under the app cache directory. Each add or remove method rebuilds the client from the
 * current one through newBuilder and swaps the field. Calls already made keep the old settings,
 * while later getOkHttpClient calls see the change.
 */
package app.net.request;

import android.webkit.CookieManager;

import app.core.BaseApplication;
import app.net.util.AppCookieJar;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * HttpClientManager manages the HTTP client.
 */
public enum HttpClientManager {

    INSTANCE;

    private static final String CACHE_DIR = "okhttp3";

    private static long MAX_CACHE_SIZE = 50 * 1024 * 1024; // 50 MB
    /**
     * Milliseconds, applied alike to connect, read and write. BaseRequest.setTimeout can override
     * it per request.
     */
    private static long DEFAULT_TIMEOUT = 30000L;

    private OkHttpClient okHttpClient;

    public void addAppInterceptor(Interceptor interceptor) {
        okHttpClient = getOkHttpClient().newBuilder()
                .addInterceptor(interceptor)
                .build();
    }

    public void addAuthenticator(Authenticator authenticator) {
        okHttpClient = getOkHttpClient().newBuilder()
                .authenticator(authenticator)
                .build();
    }

    public void addNetworkInterceptor(Interceptor interceptor) {
        okHttpClient = getOkHttpClient().newBuilder()
                .addNetworkInterceptor(interceptor)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        // The field is checked once without the lock and again inside it, so only the first caller
        // constructs the client.
        if (okHttpClient == null) {
            synchronized (HttpClientManager.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .cookieJar(new AppCookieJar())
                            .cache(new Cache(new File(BaseApplication.getContext().getCacheDir(), CACHE_DIR), MAX_CACHE_SIZE))
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    public void allowAllHttps() {
    }

    public void removeAppInterceptor(Interceptor interceptor) {
        OkHttpClient.Builder builder = getOkHttpClient().newBuilder();
        // The builder's interceptors() list is mutable, so removing from it drops the interceptor
        // from the rebuilt client. An interceptor that is not present leaves the list unchanged.
        builder.interceptors().remove(interceptor);
        okHttpClient = builder.build();
    }

    public void resetCookies() {
        // Removes every cookie from Android's WebView CookieManager, then flushes that change to
        // persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }
}
