// Stand-in for Adapty UI's AdaptyUI (Adapty Android SDK 3.x, not served by any registry; the real SDK needs
// Adapty's servers): the view configuration of a paywall, and the actions its view reports.
package com.adapty.ui;

import android.os.Handler;
import android.os.Looper;

import com.adapty.models.AdaptyPaywall;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;

public final class AdaptyUI {
    private AdaptyUI() {
    }

    /**
     * Always succeeds, with the paywall's name as the title and no server call, unlike Adapty UI,
     * which fetches the view configuration and can fail.
     */
    public static void getViewConfiguration(AdaptyPaywall paywall, ResultCallback<LocalizedViewConfiguration> callback) {
        LocalizedViewConfiguration configuration = new LocalizedViewConfiguration(paywall, paywall.getName());
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new AdaptyResult.Success<>(configuration)));
    }

    public static class LocalizedViewConfiguration {
        private final AdaptyPaywall paywall;
        private final String title;

        public LocalizedViewConfiguration(AdaptyPaywall paywall, String title) {
            this.paywall = paywall;
            this.title = title;
        }

        public AdaptyPaywall getPaywall() {
            return paywall;
        }

        public String getTitle() {
            return title;
        }
    }

    public abstract static class Action {
        public static final Action Close = new Action() {
            @Override public String toString() { return "Close"; }
        };

        private Action() {
        }
    }
}
