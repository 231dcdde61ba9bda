package com.ixlelix.lookAtMe.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ixlelix.lookAtMe.service.APIConstant;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every HTTP call of the app goes through one OkHttp client. Absolute URLs (the network's API) are
 * requested as given; paths starting with "/" go to the app's backend (APIConstant.BACKEND_BASE).
 * The client keeps the session cookies in InstagramCookieManager and adds the headers the
 * network's API expects from its mobile app: User-Agent, Accept-Language and, once the csrftoken
 * cookie exists, X-CSRFToken. Callbacks run on OkHttp's threads.
 */
public class HttpUtility {

    /**
     * App version in the User-Agent, in the network's mobile app format.
     */
    private static final String USER_AGENT_APP_VERSION = "121.0.0.29.119";

    private static OkHttpClient client;
    private static Retrofit retrofit;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void get(Context context, String urlOrPath, Callback callback) {
        Request request = new Request.Builder().url(resolve(urlOrPath)).get().build();
        getClient(context).newCall(request).enqueue(callback);
    }

    public static void post(Context context, String urlOrPath, RequestBody body, Callback callback) {
        Request request = new Request.Builder().url(resolve(urlOrPath)).post(body).build();
        getClient(context).newCall(request).enqueue(callback);
    }

    /**
     * Retrofit on the network's API base (LoginService), sharing the client and its cookies.
     */
    public static synchronized Retrofit getInstance(Context context) {
        OkHttpClient okHttpClient = getClient(context);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(APIConstant.API_BASE)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static String resolve(String urlOrPath) {
        return urlOrPath.startsWith("/") ? APIConstant.BACKEND_BASE + urlOrPath : urlOrPath;
    }

    private static synchronized OkHttpClient getClient(Context context) {
        InstagramCookieManager.getInstance().attach(context);
        if (client == null) {
            final String userAgent = userAgent(context);
            Interceptor headers = chain -> {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder();
                if (original.header("User-Agent") == null) {
                    builder.header("User-Agent", userAgent);
                }
                builder.header("Accept-Language", Locale.getDefault().toLanguageTag());
                String csrfToken = csrfToken(original.url());
                if (csrfToken != null && original.header("X-CSRFToken") == null) {
                    builder.header("X-CSRFToken", csrfToken);
                }
                return chain.proceed(builder.build());
            };
            client = new OkHttpClient.Builder()
                    .cookieJar(InstagramCookieManager.getInstance())
                    .addInterceptor(headers)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * The csrftoken cookie sent with this URL, or null.
     */
    private static String csrfToken(HttpUrl url) {
        for (Cookie cookie : InstagramCookieManager.getInstance().loadForRequest(url)) {
            if (cookie.name().equals("csrftoken") && !cookie.value().isEmpty()) {
                return cookie.value();
            }
        }
        return null;
    }

    /**
     * "Instagram <version> Android (<sdk>/<release>; <dpi>dpi; <w>x<h>; <maker>; <model>; <device>;
     * <hardware>; <locale>)", the form the network's mobile app sends.
     */
    private static String userAgent(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return String.format(Locale.US, "Instagram %s Android (%d/%s; %ddpi; %dx%d; %s; %s; %s; %s; %s)",
                USER_AGENT_APP_VERSION, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, metrics.densityDpi,
                metrics.widthPixels, metrics.heightPixels, Build.MANUFACTURER, Build.MODEL, Build.DEVICE,
                Build.HARDWARE, Locale.getDefault().toString());
    }
}
