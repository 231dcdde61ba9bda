// Stand-in for Adapty's AdaptyPurchaseResult (Adapty Android SDK 3.x, not served by any registry; the real SDK
// needs Adapty's servers): UserCanceled, Pending, or Success carrying the Play Billing Purchase and the profile.
package com.adapty.models;

import com.android.billingclient.api.Purchase;

public abstract class AdaptyPurchaseResult {
    public static final AdaptyPurchaseResult UserCanceled = new AdaptyPurchaseResult() {
        @Override public String toString() { return "UserCanceled"; }
    };
    public static final AdaptyPurchaseResult Pending = new AdaptyPurchaseResult() {
        @Override public String toString() { return "Pending"; }
    };

    private AdaptyPurchaseResult() {
    }

    public static final class Success extends AdaptyPurchaseResult {
        private final Purchase purchase;
        private final AdaptyProfile profile;

        public Success(Purchase purchase, AdaptyProfile profile) {
            this.purchase = purchase;
            this.profile = profile;
        }

        public Purchase getPurchase() {
            return purchase;
        }

        public AdaptyProfile getProfile() {
            return profile;
        }

        @Override public String toString() { return "Success"; }
    }
}
