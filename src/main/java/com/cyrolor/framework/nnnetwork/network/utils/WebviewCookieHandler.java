/*
 * Bridges OkHttp's cookie jar to the Android WebView CookieManager, so HTTP requests and WebViews
 * read and write one cookie store keyed by the URL string.
 */
package com.cyrolor.framework.nnnetwork.network.utils;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar to handle webviews cookies
 */
public final class WebviewCookieHandler implements CookieJar {

    public CookieManager cookieManager = CookieManager.getInstance();

    @Override
    public List<Cookie> loadForRequest(@NonNull final HttpUrl url) {
        final String urlString = url.toString();
        final String cookiesString = this.cookieManager.getCookie(urlString);

        // getCookie returns a "name=value; name2=value2" string; it is split on semicolons and
        // each piece is parsed as its own cookie against the request URL.
        if (cookiesString != null && !cookiesString.isEmpty()) {
            final String[] cookieHeaders = cookiesString.split(";");
            final List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);

            for (String header : cookieHeaders) {
                // Pieces that OkHttp cannot parse come back null and are dropped.
                final Cookie cookie = Cookie.parse(url, header);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }

            return cookies;
        }

        return Collections.emptyList();
    }

    @Override
    public void saveFromResponse(@NonNull final HttpUrl url, @NonNull final List<Cookie> cookies) {
        final String urlString = url.toString();

        // Each cookie is stored in its toString form, with one setCookie call per cookie.
        for (final Cookie cookie : cookies) {
            this.cookieManager.setCookie(urlString, cookie.toString());
        }
    }
}
