/*
 * One shared AsyncHttpClient, installed through setHttpClient, carries every request. post and
 * setCookie both use it, so setHttpClient has to run first. The cookie string is cached in a
 * static field: getCookie builds it from the persistent store and reuses it until setCookie
 * replaces it.
 */
package com.garraro.wlj.api;

import com.garraro.wlj.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * Holds the app's HTTP client and posts the back-end's methods through it, to
 * AppConfig.SERVER_URL + method.
 */
public class ApiHttpClient {

    private static AsyncHttpClient client;
    private static String appCookie;

    public static void setHttpClient(AsyncHttpClient httpClient) {
        client = httpClient;
    }

    /**
     * The session cookies kept from the last run, as one Cookie header value ("" when none).
     */
    public static String getCookie(AppConfig appConfig) {
        // An empty result is stored but fails this check, so with no stored cookies the store is
        // read again on every call.
        if (appCookie == null || appCookie.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Cookie cookie : new PersistentCookieStore(appConfig.getContext()).getCookies()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                // Joins name=value pairs with "; ", so cookies a=1 and b=2 give "a=1; b=2".
                sb.append(cookie.getName()).append('=').append(cookie.getValue());
            }
            appCookie = sb.toString();
        }
        return appCookie;
    }

    public static void setCookie(String cookie) {
        appCookie = cookie;
        // A null or empty cookie only clears the cache, so the next getCookie reads the store
        // again; any Cookie header already on client stays.
        if (cookie != null && !cookie.isEmpty()) {
            client.addHeader("Cookie", cookie);
        }
    }

    static void post(String method, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(AppConfig.SERVER_URL + method, params, handler);
    }
}
