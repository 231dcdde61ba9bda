// Stand-in for the google-inapp-billing library's BillingConnector (games.moisoni, not served by any registry;
// the real one talks to Google Play, which can't be had here). It answers unpaid: connect() reports the
// products for the ids it was given and no owned purchases; a purchase attempt ends in a billing error.
// Only a test's own call to markOwnedForTest(productId) makes that product owned, after which the owned
// purchases and a purchase of it report it. Callbacks are posted to the main Looper, like the real library.
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;
import games.moisoni.google_iab.models.SubscriptionOfferDetails;

public class BillingConnector {
    private static final String TAG = "BillingConnector";
    private static final Set<String> OWNED_FOR_TEST = Collections.synchronizedSet(new LinkedHashSet<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> nonConsumableIds = new ArrayList<>();
    private final List<String> subscriptionIds = new ArrayList<>();
    private final List<ProductInfo> fetchedProducts = new ArrayList<>();
    private BillingEventListener billingEventListener;
    private boolean logging;
    private boolean connected;

    /** Test hook: from now on the product counts as owned (purchases and owned-purchase queries report it). */
    public static void markOwnedForTest(String productId) {
        OWNED_FOR_TEST.add(productId);
    }

    /** Test hook: nothing is owned any more. */
    public static void clearOwnedForTest() {
        OWNED_FOR_TEST.clear();
    }

    /**
     * The context and key are ignored, since nothing here talks to Google Play.
     */
    public BillingConnector(Context context, String base64Key) {
    }

    public BillingConnector setNonConsumableIds(List<String> ids) {
        nonConsumableIds.addAll(ids);
        return this;
    }

    public BillingConnector setSubscriptionIds(List<String> ids) {
        subscriptionIds.addAll(ids);
        return this;
    }

    /**
     * Does nothing here, yet a purchase of an owned product still reports onPurchaseAcknowledged.
     */
    public BillingConnector autoAcknowledge() {
        return this;
    }

    /**
     * Does nothing here, so onPurchaseConsumed is never called.
     */
    public BillingConnector autoConsume() {
        return this;
    }

    public BillingConnector enableLogging() {
        logging = true;
        return this;
    }

    public void setBillingEventListener(BillingEventListener listener) {
        billingEventListener = listener;
    }

    /** Fetches the products, then the owned purchases (in-app, then subscriptions), on the main thread. */
    public BillingConnector connect() {
        mainHandler.post(() -> {
            connected = true;
            fetchedProducts.clear();
            for (String id : nonConsumableIds) {
                if (isUsable(id)) fetchedProducts.add(inAppProduct(id));
            }
            for (String id : subscriptionIds) {
                if (isUsable(id)) fetchedProducts.add(subscription(id));
            }
            log("products fetched: " + fetchedProducts.size());
            if (billingEventListener == null) return;
            billingEventListener.onProductsFetched(new ArrayList<>(fetchedProducts));
            if (!nonConsumableIds.isEmpty()) {
                billingEventListener.onPurchasedProductsFetched(ProductType.INAPP, owned(ProductType.INAPP));
            }
            if (!subscriptionIds.isEmpty()) {
                billingEventListener.onPurchasedProductsFetched(ProductType.SUBS, owned(ProductType.SUBS));
            }
        });
        return this;
    }

    /** A purchase attempt: an error unless a test marked the product owned. */
    public void subscribe(Activity activity, String productId) {
        mainHandler.post(() -> {
            if (billingEventListener == null) return;
            if (!connected) {
                error(ErrorType.CLIENT_NOT_READY, "Billing client is not ready yet", 0);
                return;
            }
            ProductInfo product = find(productId);
            if (product == null) {
                error(ErrorType.ITEM_UNAVAILABLE, "Product " + productId + " was not fetched", 4);
            } else if (OWNED_FOR_TEST.contains(productId)) {
                PurchaseInfo purchase = purchaseOf(product);
                List<PurchaseInfo> purchases = new ArrayList<>();
                purchases.add(purchase);
                billingEventListener.onProductsPurchased(purchases);
                billingEventListener.onPurchaseAcknowledged(purchase);
            } else {
                error(ErrorType.BILLING_UNAVAILABLE, "Billing is not available (stand-in: nothing can be bought)", 3);
            }
        });
    }

    private void error(ErrorType type, String message, int code) {
        log(type + ": " + message);
        billingEventListener.onBillingError(this, new BillingResponse(type, message, code));
    }

    private List<PurchaseInfo> owned(ProductType type) {
        List<PurchaseInfo> purchases = new ArrayList<>();
        for (ProductInfo product : fetchedProducts) {
            if (product.getProductType() == type && OWNED_FOR_TEST.contains(product.getProduct())) {
                purchases.add(purchaseOf(product));
            }
        }
        return purchases;
    }

    private ProductInfo find(String productId) {
        for (ProductInfo product : fetchedProducts) {
            if (product.getProduct().equals(productId)) return product;
        }
        return null;
    }

    private static boolean isUsable(String id) {
        return id != null && !id.isEmpty();
    }

    private static PurchaseInfo purchaseOf(ProductInfo product) {
        // The order id and token are made up from the product id, while the library's come from
        // Google Play.
        return new PurchaseInfo(product, "GPA.0000-" + product.getProduct(), "token-" + product.getProduct());
    }

    private static ProductInfo inAppProduct(String id) {
        // Every in-app product gets this fixed name-derived title and price, while the library
        // reports Play's values.
        return new ProductInfo(ProductType.INAPP, id, nameOf(id), new ArrayList<>(), "$49.99");
    }

    /** One offer with one pricing phase; the billing period and price follow the id's wording. */
    private static ProductInfo subscription(String id) {
        String lower = id.toLowerCase(Locale.ROOT);
        String period;
        String price;
        long micros;
        // For example, an id such as pro_weekly gets P1W at $4.99 and 4,990,000 micros, while an
        // id with neither year, annual nor week falls back to P1M at $9.99.
        if (lower.contains("year") || lower.contains("annual")) {
            period = "P1Y"; price = "$29.99"; micros = 29_990_000L;
        } else if (lower.contains("week")) {
            period = "P1W"; price = "$4.99"; micros = 4_990_000L;
        } else {
            period = "P1M"; price = "$9.99"; micros = 9_990_000L;
        }
        List<SubscriptionOfferDetails.PricingPhases> phases = new ArrayList<>();
        phases.add(new SubscriptionOfferDetails.PricingPhases(price, micros, "USD", period));
        List<SubscriptionOfferDetails> offers = new ArrayList<>();
        offers.add(new SubscriptionOfferDetails(id + "-base", phases));
        return new ProductInfo(ProductType.SUBS, id, nameOf(id), offers, null);
    }

    private static String nameOf(String id) {
        String words = id.replace('_', ' ').replace('.', ' ').trim();
        return words.isEmpty() ? id : Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    private void log(String message) {
        if (logging) Log.d(TAG, message);
    }
}
