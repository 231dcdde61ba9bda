/*
 * Holds the URLs used to talk to the Instagram private API, its oEmbed and web hosts, and the
 * app's configuration backend. The four base URLs are read once from system properties with
 * fallbacks, and several other constants are built from them. The endpoint constants are held as
 * separate strings.
 */
package com.ixlelix.lookAtMe.service;

/**
 * Constants for Instagram private api.
 *
 */

public class APIConstant {

    /**
     * Base URLs: each has its real default and is overridden by a JVM system property
     * (the tests and the start command point them at the replacement server).
     */
    public static final String API_BASE = System.getProperty("lookAtMe.apiBase", "https://i.instagram.com/api/v1/");
    public static final String OEMBED_BASE = System.getProperty("lookAtMe.oembedBase", "https://api.instagram.com/");
    public static final String BACKEND_BASE = System.getProperty("lookAtMe.backendBase", "https://apps-params.config.example");
    public static final String WEB_BASE = System.getProperty("lookAtMe.webBase", "https://www.instagram.com/");


    //Pre-login
    public static final String URL_PRE_LOGIN_SYNC_DEVICE = "qe/sync/";
    /**
     * Like the other endpoint constants without a host, this is a path with a trailing slash,
     * matching API_BASE, which also ends in a slash.
     */
    public static final String URL_PRE_LOGIN_SEND_LAUNCHER_SYNC = "launcher/sync/";
    public static final String URL_PRE_LOGIN_CONTACT_POINT_PREFILL = "accounts/contact_point_prefill/";
    public static final String URL_PRE_LOGIN_PREFILL_CANDIDATES = "accounts/get_prefill_candidates/";

    /**
     * Unlike the neighbouring endpoint paths, this one is a full absolute URL on a different host,
     * so no base override changes it.
     */
    public static final String URL_PRE_LOGIN_FETCH_TOKEN = "https://b.i.instagram.com/api/v1/zr/token/result/";

    public static final String URL_PRE_LOGIN_MSISDN_HEADER = "accounts/msisdn_header_bootstrap/";
    public static final String URL_PRE_LOGIN_READ_MSISDN_HEADER = "accounts/read_msisdn_header/";
    public static final String URL_PRE_LOGIN_LOG_ATTRIBUTION = "attribution/log_attribution/";

    //Login
    public static final String URL_LOGIN = "accounts/login/";
    public static final String URL_TWO_FACTOR = "accounts/two_factor_login/";





    /**
     * Concatenated when the class initialises, so a webBase property set after APIConstant is
     * first used has no effect here.
     */
    public static final String URL_PASSWORD_RESET = WEB_BASE + "accounts/password/reset/";

    public static final String URL_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=com.ixlelix.lookAtMe";


    /**
     * BACKEND_BASE has no trailing slash, so the query string attaches straight to the host, for
     * example base plus "?app=lookAtMe_Android".
     */
    public static final String APP_CONFIG = BACKEND_BASE + "?app=lookAtMe_Android";

}
