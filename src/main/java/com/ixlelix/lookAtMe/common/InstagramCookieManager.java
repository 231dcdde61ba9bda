package com.ixlelix.lookAtMe.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie store of HttpUtility's OkHttp client: the network's session cookies (csrftoken,
 * sessionid, ds_user_id, mid...) are kept here and sent back with every request whose URL they
 * match. They are also written to the "PREFERENCES_COOKIES" file so a session survives restarts.
 */
public class InstagramCookieManager implements CookieJar {

    private static final String PREFERENCES_COOKIES = "PREFERENCES_COOKIES";
    private static final String PREF_COOKIES = "PREF_COOKIES";

    private static InstagramCookieManager instance;

    /**
     * Keyed by name, domain and path: a new cookie with the same key replaces the old one.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();
    private SharedPreferences preferences;

    private InstagramCookieManager() {
    }

    public static synchronized InstagramCookieManager getInstance() {
        if (instance == null) {
            instance = new InstagramCookieManager();
        }
        return instance;
    }

    /**
     * Binds the store to the application's preferences and loads the cookies saved there. Called
     * by HttpUtility before each use; binding to the same preferences again does nothing.
     */
    synchronized void attach(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFERENCES_COOKIES, Context.MODE_PRIVATE);
        if (prefs == preferences) {
            return;
        }
        preferences = prefs;
        cookies.clear();
        for (String line : prefs.getStringSet(PREF_COOKIES, new HashSet<>())) {
            // Each line is "<url>\n<Set-Cookie value>".
            int split = line.indexOf('\n');
            if (split < 0) {
                continue;
            }
            HttpUrl url = HttpUrl.parse(line.substring(0, split));
            Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(split + 1));
            if (cookie != null) {
                cookies.put(key(cookie), cookie);
            }
        }
    }

    /**
     * Every cookie currently held, as java.net cookies (name, value, domain, path).
     */
    public synchronized List<HttpCookie> getCookies() {
        removeExpired();
        List<HttpCookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
            httpCookie.setDomain(cookie.domain());
            httpCookie.setPath(cookie.path());
            httpCookie.setSecure(cookie.secure());
            result.add(httpCookie);
        }
        return result;
    }

    /**
     * Forgets every cookie (logout).
     */
    synchronized void clear() {
        cookies.clear();
        save();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> responseCookies) {
        for (Cookie cookie : responseCookies) {
            cookies.put(key(cookie), cookie);
        }
        removeExpired();
        save();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        removeExpired();
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        Iterator<Cookie> iterator = cookies.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().expiresAt() < now) {
                iterator.remove();
            }
        }
    }

    private void save() {
        if (preferences == null) {
            return;
        }
        Set<String> lines = new HashSet<>();
        for (Cookie cookie : cookies.values()) {
            String url = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
            lines.add(url + "\n" + cookie);
        }
        preferences.edit().putStringSet(PREF_COOKIES, lines).apply();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }
}
