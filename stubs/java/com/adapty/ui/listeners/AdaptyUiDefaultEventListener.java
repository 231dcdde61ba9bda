// Stand-in for Adapty UI's AdaptyUiDefaultEventListener (Adapty Android SDK 3.x, not served by any registry):
// the events AdaptyPaywallView reports. Like the real default, Close and a finished (not canceled) purchase
// press back on the hosting activity; the other events do nothing unless overridden.
package com.adapty.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyPurchaseResult;
import com.adapty.ui.AdaptyUI;

public class AdaptyUiDefaultEventListener {

    public void onActionPerformed(AdaptyUI.Action action, Context context) {
        if (action == AdaptyUI.Action.Close) {
            pressBack(context);
        }
    }

    public void onProductSelected(AdaptyPaywallProduct product, Context context) {
    }

    public void onPurchaseStarted(AdaptyPaywallProduct product, Context context) {
    }

    public void onPurchaseFinished(AdaptyPurchaseResult purchaseResult, AdaptyPaywallProduct product, Context context) {
        if (purchaseResult != AdaptyPurchaseResult.UserCanceled) {
            pressBack(context);
        }
    }

    public void onPurchaseFailure(AdaptyError error, AdaptyPaywallProduct product, Context context) {
    }

    public void onRestoreSuccess(AdaptyProfile profile, Context context) {
    }

    @SuppressWarnings("deprecation")
    private static void pressBack(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
