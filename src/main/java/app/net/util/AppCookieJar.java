package app.net.util;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in Android's shared WebView CookieManager, so cookies set by responses here and
 * cookies seen by WebViews live in one store. Responses write cookies into it, and requests read
 * the stored cookie string back and parse it into Cookie values.
 */
public final class AppCookieJar implements CookieJar
{
    public CookieManager cookieManager;

    public AppCookieJar()
    {
        cookieManager = CookieManager.getInstance();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies)
    {
        String urlString = url.toString();

        for (Cookie cookie : cookies)
        {
            // Each cookie is stored in its toString form against the full URL string, one
            // setCookie call per cookie.
            cookieManager.setCookie(urlString, cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url)
    {
        String urlString = url.toString();
        String cookiesString = cookieManager.getCookie(urlString);

        // A null or empty stored string produces the immutable empty list from
        // Collections.emptyList.
        if (cookiesString != null && !cookiesString.isEmpty())
        {
            //We can split cookies by ";"
            String[] cookieHeaders = cookiesString.split(";");
            List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);

            // Worked example: "a=1; b=2" splits into "a=1" and " b=2", so the second piece reaches
            // Cookie.parse with its leading space.
            for (String header : cookieHeaders)
            {
                Cookie cookie = Cookie.parse(url, header);
                if (cookie != null)
                {
                    cookies.add(cookie);
                }
            }
            return cookies;
        }

        return Collections.emptyList();
    }
}
