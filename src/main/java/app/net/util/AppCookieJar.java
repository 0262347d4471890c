package app.net.util;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m.p_2;
import m.q_2;
import m.x;

/**
 * Keeps cookies in Android's shared WebView CookieManager, so cookies set by responses here and
 * cookies seen by WebViews live in one store. Responses write cookies into it, and requests read
 * the stored cookie string back and parse it into p_2 values.
 */
public final class AppCookieJar implements q_2
{
    public CookieManager cookieManager;

    public AppCookieJar()
    {
        cookieManager = CookieManager.getInstance();
    }

    @Override
    public void saveFromResponse(x url, List<p_2> cookies)
    {
        String urlString = url.toString();

        for (p_2 cookie : cookies)
        {
            // Each cookie is stored in its toString form against the full URL string, one
            // setCookie call per cookie.
            cookieManager.setCookie(urlString, cookie.toString());
        }
    }

    @Override
    public List<p_2> loadForRequest(x url)
    {
        String urlString = url.toString();
        String cookiesString = cookieManager.getCookie(urlString);

        // A null or empty stored string produces the immutable empty list from
        // Collections.emptyList.
        if (cookiesString != null && !cookiesString.isEmpty())
        {
            //We can split cookies by ";"
            String[] cookieHeaders = cookiesString.split(";");
            List<p_2> cookies = new ArrayList<>(cookieHeaders.length);

            // Worked example: "a=1; b=2" splits into "a=1" and " b=2", so the second piece reaches
            // p_2.parse with its leading space.
            for (String header : cookieHeaders)
            {
                p_2 cookie = p_2.parse(url, header);
                cookies.add(cookie);
            }
            return cookies;
        }

        return Collections.emptyList();
    }
}
