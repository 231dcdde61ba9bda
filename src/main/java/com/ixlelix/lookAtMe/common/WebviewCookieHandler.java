package com.ixlelix.lookAtMe.common;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stores and reads cookies through the WebView's CookieManager singleton, so OkHttp requests and
 * WebView pages share one cookie store.
 */
public final class WebviewCookieHandler implements CookieJar {
    // synchronize our OkHttpClient and WebView
    private CookieManager webviewCookieManager;

    public WebviewCookieHandler() {
        webviewCookieManager = CookieManager.getInstance();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();

        for (Cookie cookie : cookies)
            webviewCookieManager.setCookie(urlString, cookie.toString());
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();
        String cookiesString = webviewCookieManager.getCookie(urlString);

        // Null or empty means no cookies for this URL, and an empty list is returned.
        if (cookiesString != null && !cookiesString.isEmpty()) {
            //We can split on the ';' char as the cookie manager only returns cookies
            //that match the url and haven't expired, so the cookie attributes aren't included
            String[] cookieHeaders = cookiesString.split(";");
            List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);

            for (String header : cookieHeaders) {
                Cookie cookie = Cookie.parse(url, header);
                // Parts that Cookie.parse cannot read come back as null and are skipped, not
                // added.
                if (cookie == null)
                    continue;
                cookies.add(cookie);
            }
            return cookies;
        }
        return Collections.emptyList();
    }
}
