// Stand-in for Adapty (com.adapty:android-sdk 3.x, a paywall and purchase service; not served by any registry
// and needs Adapty's servers). It answers unpaid: the profile has no active subscription or access level; the
// paywall of any placement sells "<placement>_weekly" and "<placement>_yearly"; a purchase ends in an error.
// Only a test's own call to markOwnedForTest(productId) makes a product owned: then a purchase of it succeeds
// and the profile shows it active with the "premium" access level. Results arrive on the main thread.
// Like the real SDK, every call answers an error until activate(...) has run (the key itself is not checked).
package com.adapty;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyConfig;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyPurchaseResult;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Adapty {
    private static final String TAG = "Adapty";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> OWNED_FOR_TEST = Collections.synchronizedSet(new LinkedHashSet<>());

    private static volatile boolean activated;

    private Adapty() {
    }

    public static void activate(Context context, AdaptyConfig config) {
        activated = true;
        Log.d(TAG, "activated");
    }

    /** Delivers the real SDK's "not activated" error and returns true when activate(...) has not run. */
    private static <T> boolean notActivated(ResultCallback<T> callback) {
        if (activated) return false;
        deliver(callback, new AdaptyResult.Error<>(new AdaptyError("Adapty was not activated")));
        return true;
    }

    /** Test hook: from now on the product counts as owned (purchase succeeds, profile shows it active). */
    public static void markOwnedForTest(String productId) {
        OWNED_FOR_TEST.add(productId);
    }

    /** Test hook: nothing is owned any more. */
    public static void clearOwnedForTest() {
        OWNED_FOR_TEST.clear();
    }

    public static void getProfile(ResultCallback<AdaptyProfile> callback) {
        if (notActivated(callback)) return;
        deliver(callback, new AdaptyResult.Success<>(profile()));
    }

    public static void getPaywall(String placementId, ResultCallback<AdaptyPaywall> callback) {
        if (notActivated(callback)) return;
        if (placementId == null || placementId.isEmpty()) {
            deliver(callback, new AdaptyResult.Error<>(new AdaptyError("No paywall for an empty placement id")));
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(placementId + "_weekly");
        ids.add(placementId + "_yearly");
        deliver(callback, new AdaptyResult.Success<>(new AdaptyPaywall(placementId, "Paywall " + placementId, ids)));
    }

    public static void getPaywallProducts(AdaptyPaywall paywall, ResultCallback<List<AdaptyPaywallProduct>> callback) {
        List<AdaptyPaywallProduct> products = new ArrayList<>();
        try {
            for (String id : paywall.getVendorProductIds()) {
                products.add(product(id, paywall.getPlacementId()));
            }
        } catch (Exception e) {
            deliver(callback, new AdaptyResult.Error<>(new AdaptyError("Products unavailable: " + e)));
            return;
        }
        deliver(callback, new AdaptyResult.Success<>(products));
    }

    /** Used by AdaptyPaywallView's buy control: an error unless a test marked the product owned. */
    public static void makePurchase(Activity activity, AdaptyPaywallProduct product,
                                    ResultCallback<AdaptyPurchaseResult> callback) {
        if (notActivated(callback)) return;
        String id = product.getVendorProductId();
        if (!OWNED_FOR_TEST.contains(id)) {
            deliver(callback, new AdaptyResult.Error<>(
                    new AdaptyError("Billing is not available (stand-in: nothing can be bought)")));
            return;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + id)
                    .put("packageName", activity == null ? "" : activity.getPackageName())
                    .put("productId", id)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token-" + id)
                    .put("acknowledged", true);
            Purchase purchase = new Purchase(json.toString(), "");
            deliver(callback, new AdaptyResult.Success<>(new AdaptyPurchaseResult.Success(purchase, profile())));
        } catch (Exception e) {
            deliver(callback, new AdaptyResult.Error<>(new AdaptyError("Purchase failed: " + e)));
        }
    }

    /** Used by AdaptyPaywallView's restore control: the current profile. */
    public static void restorePurchases(ResultCallback<AdaptyProfile> callback) {
        if (notActivated(callback)) return;
        deliver(callback, new AdaptyResult.Success<>(profile()));
    }

    private static AdaptyProfile profile() {
        Map<String, AdaptyProfile.AccessLevel> accessLevels = new LinkedHashMap<>();
        Map<String, AdaptyProfile.Subscription> subscriptions = new LinkedHashMap<>();
        synchronized (OWNED_FOR_TEST) {
            for (String id : OWNED_FOR_TEST) {
                subscriptions.put(id, new AdaptyProfile.Subscription(id, true));
                accessLevels.put("premium", new AdaptyProfile.AccessLevel("premium", true, id));
            }
        }
        return new AdaptyProfile("stand-in-profile", accessLevels, subscriptions);
    }

    private static AdaptyPaywallProduct product(String id, String placementId) throws Exception {
        boolean yearly = id.endsWith("_yearly");
        String title = yearly ? "Yearly" : "Weekly";
        String formatted = yearly ? "$29.99" : "$4.99";
        long micros = yearly ? 29_990_000L : 4_990_000L;
        JSONObject phase = new JSONObject()
                .put("priceAmountMicros", micros)
                .put("priceCurrencyCode", "USD")
                .put("formattedPrice", formatted)
                .put("billingPeriod", yearly ? "P1Y" : "P1W")
                .put("recurrenceMode", 1)
                .put("billingCycleCount", 0);
        JSONObject offer = new JSONObject()
                .put("basePlanId", "base")
                .put("offerIdToken", "offer-" + id)
                .put("pricingPhases", new JSONArray().put(phase))
                .put("offerTags", new JSONArray());
        JSONObject details = new JSONObject()
                .put("productId", id)
                .put("type", "subs")
                .put("title", title)
                .put("name", title)
                .put("description", title + " subscription")
                .put("skuDetailsToken", "details-" + id)
                .put("subscriptionOfferDetails", new JSONArray().put(offer));
        // ProductDetails is only made by Play Billing itself, from this JSON form.
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        ProductDetails productDetails = constructor.newInstance(details.toString());
        AdaptyPaywallProduct.Price price = new AdaptyPaywallProduct.Price(
                BigDecimal.valueOf(micros, 6).stripTrailingZeros(), formatted, "USD");
        return new AdaptyPaywallProduct(id, title, price, placementId, productDetails);
    }

    private static <T> void deliver(ResultCallback<T> callback, AdaptyResult<T> result) {
        if (result instanceof AdaptyResult.Error) {
            Log.w(TAG, ((AdaptyResult.Error<T>) result).getError().getMessage());
        }
        MAIN.post(() -> callback.onResult(result));
    }
}
