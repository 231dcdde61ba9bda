/*
 * Wraps the Play Billing client to load one subscription product, report it with its purchased
 * state, start its purchase flow and acknowledge completed purchases. The constructor opens a
 * connection, and every later request goes through executeBillingRequest, which runs the work at
 * once if connected or reconnects first. getSubscription queries the product details;
 * processSubscriptions caches the result in the subscription field and sets its purchased flag
 * from the purchases list. That list is filled only by onPurchasesUpdated, which also
 * acknowledges, recomputes the flag and notifies the Listener. purchasePremium needs a fetched
 * subscription, so getSubscription must have delivered first.
 */
package com.ixlelix.lookAtMe;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixlelix.lookAtMe.entity.Subscription;
import com.ixlelix.lookAtMe.utils.TinyDB;

import java.util.Arrays;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Replaced by a freshly built client on every connection attempt, so older instances are not
     * reused.
     */
    private BillingClient billingClient;
    private Context context;
    /**
     * Last Subscription built by processSubscriptions; null until product details containing the
     * premium SKU have arrived.
     */
    private Subscription subscription;
    private Listener listener;
    /**
     * Set only in onPurchasesUpdated, possibly to null; the purchased check, acknowledgement and
     * old-purchase lookup all read this list.
     */
    private List<com.android.billingclient.api.Purchase> purchases;
    private BillingResult billingResult;
    /**
     * True after a successful setup and false after a disconnect; executeBillingRequest uses it to
     * decide whether to reconnect.
     */
    private boolean isClientConnected = false;

    private static String PREMIUM_SUBSCRIPTION_SKU = "yearly_subscription3";

    /**
     * Called from billing callbacks, and may receive null when no matching product has been
     * loaded.
     */
    public interface Listener {
        void onSubscriptionFetched(Subscription product);
    }

    public BillingManager(Context context,
                          Listener listener) {
        this.context = context;
        this.listener = listener;
        // The connection starts without a callback, so requests made before setup finishes trigger
        // their own reconnect.
        startBillingClientWithCallback(null);
    }

    /**
     * If the response has no entry for the premium SKU, the listener gets the previously cached
     * subscription, which is null on a first call.
     */
    public void getSubscription() {
        executeBillingRequest(new Runnable() {
            @Override
            public void run() {
                queryPurchases();
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                        .setSkusList(Arrays.asList(PREMIUM_SUBSCRIPTION_SKU))
                        .setType(BillingClient.SkuType.SUBS);

                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> list) {
                        listener.onSubscriptionFetched(processSubscriptions(list));
                    }
                });
            }
        });
    }

    public void purchasePremium(Activity activity) {
            // Does nothing unless product details were fetched and the subscription is not yet
            // purchased; the outcome arrives later through onPurchasesUpdated.
            if (subscription != null && !subscription.isPurchased()) {
                executeBillingRequest(() -> {
                    BillingFlowParams.Builder billingFlowParams =
                            BillingFlowParams.newBuilder()
                                    .setSkuDetails(subscription.getSkuDetails());
                    billingClient.launchBillingFlow(activity,
                            billingFlowParams.build());
                });
            }
    }



    private void queryPurchases() {
    }

    /**
     * Scans every purchase and keeps the last one that is PURCHASED and does not include the
     * premium SKU; it returns null for a null or empty list.
     */
    private Purchase getActiveOldPurchase() {
        if (purchases == null) return null;
        Purchase activePurchase = null;
        for (int i = 0; i < purchases.size(); i++) {
            if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchases.get(i).getSkus().contains(PREMIUM_SUBSCRIPTION_SKU))
                activePurchase = purchases.get(i);
        }
        return activePurchase;
    }

    /**
     * When disconnected, the runnable is not dropped; it is passed to the setup callback of a new
     * connection.
     */
    private void executeBillingRequest(Runnable runnable) {
        if (isClientConnected) {
            runnable.run();
        } else {
            startBillingClientWithCallback(runnable);
        }
    }

    /**
     * A null or empty list returns null without touching the cache; otherwise each entry matching
     * the premium SKU overwrites the cached subscription.
     */
    private Subscription processSubscriptions(List<SkuDetails> skuDetails) {
        if (skuDetails == null || skuDetails.isEmpty()) return null;
        for (int i = 0; i < skuDetails.size(); i++) {
            if (skuDetails.get(i).getSku().equals(PREMIUM_SUBSCRIPTION_SKU)) {
                subscription = new Subscription(skuDetails.get(i),
                        skuDetails.get(i).getPrice(),
                        isSubscriptionPurchased(skuDetails.get(i).getSku())
                );
            }
        }
        return subscription;
    }

    /**
     * A null or empty list returns false and leaves the TinyDB flag unchanged. Otherwise the flag
     * is cleared first and set again for any matching purchase whose signature verifies. For
     * example, if two purchases are present and only the second has the SKU and a valid signature,
     * the result is true and the flag ends as true.
     */
    private boolean isSubscriptionPurchased(String sku) {
        if (purchases == null || purchases.isEmpty()) return false;
        boolean result = false;
        TinyDB.getInstance(context).setWeeklyPurchased(false);
        for (int i = 0; i < purchases.size(); i++) {
            if (purchases.get(i).getSkus().contains(sku))
                if (verifyPurchaseSignature(sku,
                        purchases.get(i).getOriginalJson(), purchases.get(i).getSignature())) {
                    TinyDB.getInstance(context).setWeeklyPurchased(true);
                    result = true;
                }
        }
        return result;
    }

    /**
     * Any exception from validation is treated as an invalid signature.
     */
    private boolean verifyPurchaseSignature(String sku, String originalJson, String signature) {
        try {
            return BillingValidation.verifyPurchase(sku, originalJson, signature);
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * The callback runs whether or not setup returned OK, and the setup result is stored only
     * after the callback has run.
     */
    private void startBillingClientWithCallback(final Runnable callback) {
        billingClient = buildBillingClient();
        BillingClient bC = billingClient;
        bC.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isClientConnected = true;
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    if (callback != null) {
                        callback.run();
                    }
                }
                BillingManager.this.billingResult = billingResult;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // This only clears the flag; the next request through executeBillingRequest
                // reconnects.
                isClientConnected = false;
            }
        });
    }

    /**
     * Registering this object as the purchases listener routes the results of launchBillingFlow to
     * onPurchasesUpdated.
     */
    private BillingClient buildBillingClient() {
        return BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts().build())
                .setListener((PurchasesUpdatedListener) this)
                .build();
    }


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<com.android.billingclient.api.Purchase> list) {
        // The stored list is replaced even when it is null, which clears any earlier purchases.
        this.purchases = list;
        // Both branches notify the listener; only a known subscription together with a non-empty
        // list triggers acknowledgement and a new purchased check.
        if (subscription != null && list != null && !list.isEmpty()) {
            acknowledgePurchase();
            subscription.setPurchased(isSubscriptionPurchased(subscription.getSku()));
            listener.onSubscriptionFetched(subscription);
        } else {
            listener.onSubscriptionFetched(subscription);
        }
    }

    /**
     * Relies on purchases and subscription being non-null, which the caller checks. Only
     * purchased, unacknowledged entries containing the subscription SKU are acknowledged, and the
     * response is only logged.
     */
    private void acknowledgePurchase() {
        for (int i = 0; i < purchases.size(); i++) {
            if (purchases.get(i).getSkus().contains(subscription.getSku()))
                if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchases.get(i).isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchases.get(i).getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.i("BillingManager", "Purchase has been acknowledged");
                        }
                    });
                }
        }
    }
}
