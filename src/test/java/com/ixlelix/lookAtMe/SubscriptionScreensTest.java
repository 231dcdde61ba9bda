/*
 * Tests the three paywall activities and the about screen. Prices must come from the billing
 * service and from remote config. A subscribe with nothing marked owned must leave TinyDB's
 * premium flag off. Once a product is marked owned through BillingConnector, a subscribe goes
 * through and logs a purchase event. The about screen is reached from the home's side menu, and
 * its auto-scroll must stop once the activity is destroyed.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixlelix.lookAtMe.premium.SecondSubscriptionActivity;
import com.ixlelix.lookAtMe.utils.FirebaseUtils;
import com.ixlelix.lookAtMe.utils.TinyDB;

import games.moisoni.google_iab.BillingConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;


/** The subscription screens: prices from the billing service, subscribe unpaid, the close button; about from the menu. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest extends AppTestBase {

    private static String text(android.app.Activity activity, int id) {
        // The id must name a TextView; any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void simplePaywallShowsThePriceAndAnUnpaidSubscribeLeavesPremiumOff() {
        SubscriptionActivityNew activity = Robolectric.buildActivity(SubscriptionActivityNew.class).setup().get();
        idle();
        assertEquals("Enjoy a 3-day free trial, then $29.99 per year", text(activity, R.id.pricing));

        // Nothing is marked owned, so the purchase does not complete: premium stays off and the
        // paywall stays open.
        activity.findViewById(R.id.subscribe).performClick();
        idle();
        assertFalse(TinyDB.getInstance(activity).weeklyPurchased());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void complexPaywallShowsEachPlanFromRemoteConfigAndTheCloseButtonFollowsTheAppConfig() {
        // Remote config is fetched and idled first, so the second paywall reads its plan prices
        // after the fetch.
        FirebaseUtils.INSTANCE.getRemoteConfig(success -> { });
        idle();
        SecondSubscriptionActivity activity = Robolectric.buildActivity(SecondSubscriptionActivity.class).setup().get();
        idle();
        assertEquals("$29.99/Yearly", text(activity, R.id.yearly_price_tv));
        assertEquals("$4.99/Weekly", text(activity, R.id.trial_price_tv));
        assertEquals("$49.99/Lifetime", text(activity, R.id.lifetime_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close).getVisibility());

        activity.findViewById(R.id.subscribe).performClick();
        idle();
        // Again unpaid, so the second paywall must not set premium either.
        assertFalse(TinyDB.getInstance(activity).weeklyPurchased());

        // With skipReg set in the app config, the older SubscriptionActivity hides its close
        // button.
        server.setAppConfig("skipReg", "true");
        SubscriptionActivity old = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, old.findViewById(R.id.close).getVisibility());

        // A paid subscribe tells analytics which product was bought.
        String deal = FirebaseUtils.INSTANCE.getPayWallMainDeal();
        BillingConnector.markOwnedForTest(deal);
        try {
            SecondSubscriptionActivity paid = Robolectric.buildActivity(SecondSubscriptionActivity.class).setup().get();
            idle();
            paid.findViewById(R.id.subscribe).performClick();
            // The analytics event is read from the FirebaseAnalytics log tag and must carry the
            // deal as both item_id and item_name.
            BooleanSupplier logged = () -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                    .anyMatch(log -> log.msg.contains("item_id=" + deal) && log.msg.contains("item_name=" + deal));
            // Up to 100 idles, because the purchase event is logged some time after the click.
            for (int i = 0; i < 100 && !logged.getAsBoolean(); i++)
                idle();
            assertTrue(logged.getAsBoolean());
        } finally {
            BillingConnector.clearOwnedForTest();
        }
    }

    @Test
    public void aboutOpensFromTheSideMenuWithTheAppDescription() {
        signIn();
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Menu items are tagged with their title's string resource, so About is found without
        // counting positions.
        home.findViewById(R.id.layout_left_menu).findViewWithTag(R.string.menu_about).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutMeActivity.class.getName(), about.getComponent().getClassName());

        ActivityController<AboutMeActivity> screen = Robolectric.buildActivity(AboutMeActivity.class, about).setup();
        AboutMeActivity activity = screen.get();
        String shown = text(activity, R.id.scrollingText);
        // The scrolling text must start with the welcome string and end with the closing string.
        assertTrue(shown.startsWith(activity.getString(R.string.app_description_welcome)));
        assertTrue(shown.endsWith(activity.getString(R.string.app_description_elevate_experience)));

        // The text scrolls by itself, and stops once the screen is closed.
        View scroll = activity.findViewById(R.id.scroll_view);
        // Half a second of looper time must move the text on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(scroll.getScrollY() > 0);
        activity.findViewById(R.id.close).performClick();
        // Close is clicked and the activity is destroyed; the position read afterwards must not
        // change during another half second.
        screen.pause().stop().destroy();
        int closedAt = scroll.getScrollY();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(closedAt, scroll.getScrollY());
    }
}
