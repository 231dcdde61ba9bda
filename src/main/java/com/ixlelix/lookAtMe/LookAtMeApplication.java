/*
 * Runs before any activity, so the billing key and Adapty are set before the onboarding, the
 * launch screen or a paywall can use them.
 */
package com.ixlelix.lookAtMe;

import android.app.Application;

import com.adapty.Adapty;
import com.adapty.models.AdaptyConfig;

/**
 * The app's process start: activates Adapty, which the paywall and the start's profile check use.
 * The public SDK key is filled in per build (R.string.adapty_api_key).
 */
public class LookAtMeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, the key is empty and every verifyPurchase returns false.
        BillingValidation.base64PublicKey = getString(R.string.billing_hash);
        Adapty.activate(this, new AdaptyConfig.Builder(getString(R.string.adapty_api_key)).build());
    }
}
