/*
 * Drives the app's start-up activities under Robolectric and the SDK's calls to the test server.
 * It covers the launcher's delayed routing, the onboarding and compare-likes pages, the paywall
 * over the launch screen, the launch screen's sign-in choice and remote config values. Routing is
 * checked through started(), which drains the intents the application recorded, so each call sees
 * only intents started since the previous one. Timing is driven by advancing the main looper clock
 * with idleFor, while SDK calls are polled with waitFor and read from server.sdkCalls(). Shared
 * singletons are reset around each test, and tearDown waits for any running SDK sequence to end.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.adapty.Adapty;
import com.adapty.ui.AdaptyPaywallView;
import com.ixlelix.lookAtMe.common.PreferencesUtility;
import com.ixlelix.lookAtMe.paywall.MyConstants;
import com.ixlelix.lookAtMe.paywall.PaywallUi;
import com.ixlelix.lookAtMe.paywall.PaywallUiFragment;
import com.ixlelix.lookAtMe.utils.FirebaseUtils;
import com.ixlelix.lookAtMe.utils.TinyDB;
import com.milavia.quimera.SDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import replacement.ReplacementServer;

/** The start: the launcher's 5-second routing, the onboarding, the launch screen with the paywall, the SDK and remote config. */
@RunWith(RobolectricTestRunner.class)
public class ProcessStartTest extends AppTestBase {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // SDKConfig.INSTANCE is one shared object, so its attempt times are set before every test
        // rather than kept from an earlier one.
        SDKConfig.INSTANCE.setAttemptTime(new long[]{0, 0, 0});
    }

    @After
    public void tearDown() {
        // Drops any ownership marked by the paid-start test, so later starts are unpaid.
        Adapty.clearOwnedForTest();
        // Resets the static buy-dialog flag a paywall test may leave set.
        PaywallUiFragment.Companion.setBuyDialogOpened(false);
        // Let a start's SDK run end here, so its calls don't reach the next test's server.
        waitFor(() -> !sdkRunning(), 10000);
    }

    @Test
    public void firstRunWaitsFiveSecondsThenShowsTheOnboarding() {
        // Launched without setDisplayFirstView, so the first-view flag is unset and routing goes
        // to the onboarding.
        ActivityController<InitialProcessesActivity> launcher = Robolectric.buildActivity(InitialProcessesActivity.class).setup();

        // 4900 ms of looper time is just short of the 5 s delay, so nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(started().isEmpty());

        // The extra 100 ms reaches exactly 5000 ms, and then only FirstActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(FirstActivity.class.getName()), names(started()));
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void leavingTheLauncherBeforeFiveSecondsOpensNoNextScreen() {
        ActivityController<InitialProcessesActivity> launcher = Robolectric.buildActivity(InitialProcessesActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Leaving at 2000 ms and running the launcher to destroyed must drop the pending route.
        launcher.get().getOnBackPressedDispatcher().onBackPressed();
        launcher.pause().stop().destroy();

        // Another 5000 ms brings the clock to 7000 ms in total, past the original deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(started().isEmpty());
    }

    @Test
    public void theOnboardingsEndRecordsTheFirstViewAndOpensTheLaunchScreenUnderThePaywall() {
        FirstActivity onboarding = Robolectric.buildActivity(FirstActivity.class).setup().get();
        View next = onboarding.findViewById(R.id.onboardingNextBtn);

        next.performClick();
        next.performClick();
        // The first two clicks only turn pages; the flag stays unset until the third click ends
        // the onboarding.
        assertFalse(PreferencesUtility.didDisplayFirstView(app));
        next.performClick(); // past the third page

        assertTrue(PreferencesUtility.didDisplayFirstView(app));
        assertTrue(onboarding.isFinishing());
        List<Intent> started = started();
        // The paywall starts after the launch screen so it sits on top; this path uses the
        // special-offer placement.
        assertEquals(List.of(LaunchActivity.class.getName(), PaywallUi.class.getName()), names(started));
        Intent paywall = started.get(1);
        assertEquals(MyConstants.INSTANCE.getPLACEMENT_SPECIAL_OFFER(), paywall.getStringExtra(MyConstants.INSTANCE.getPAYWALL_TYPE()));
    }

    @Test
    public void compareLikesPagesRecordTheirOwnFlagAndJustFinish() {
        // The INTENT_COMPARE_LIKES extra switches FirstActivity to the compare-likes pages.
        Intent intent = new Intent(app, FirstActivity.class).putExtra("INTENT_COMPARE_LIKES", true);
        FirstActivity info = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
        assertTrue(visibleTexts(info.findViewById(R.id.onboardingContentTextContainer))
                .contains(app.getString(R.string.compare_likes_first_message)));

        // Skip ends the pages at once.
        info.findViewById(R.id.onboardingTxtSkip).performClick();

        assertTrue(PreferencesUtility.didDisplayCompareLikesInfo(app));
        // Only the compare-likes flag is recorded; the first-view flag stays unset and nothing new
        // starts.
        assertFalse(PreferencesUtility.didDisplayFirstView(app));
        assertTrue(info.isFinishing());
        assertTrue(started().isEmpty());
    }

    @Test
    public void unpaidStartPutsThePaywallOverTheLaunchScreenAndAFailedPurchaseLeavesPremiumOff() {
        // Marks the onboarding as seen, so after 5 s the launcher routes to the launch screen.
        PreferencesUtility.setDisplayFirstView(app);
        Robolectric.buildActivity(InitialProcessesActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        List<Intent> started = started();
        assertEquals(List.of(LaunchActivity.class.getName(), PaywallUi.class.getName()), names(started));
        Intent paywallIntent = started.get(1);
        // A plain start uses the default placement, unlike the special offer after the onboarding.
        assertEquals(MyConstants.INSTANCE.getPLACEMENT_DEFAULT(), paywallIntent.getStringExtra(MyConstants.INSTANCE.getPAYWALL_TYPE()));

        PaywallUi paywall = Robolectric.buildActivity(PaywallUi.class, paywallIntent).setup().get();
        // Idling lets the paywall fragment attach its view, which the next line reads.
        shadowOf(Looper.getMainLooper()).idle();
        AdaptyPaywallView view = (AdaptyPaywallView) paywall.getSupportFragmentManager().getFragments().get(0).getView();
        assertNotNull(view.findViewWithTag("adapty_product_default_weekly"));

        view.findViewWithTag("adapty_buy").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The purchase attempt fails, so the premium flag stays false and the failure toast is the
        // latest one shown.
        assertFalse(TinyDB.getInstance(app).weeklyPurchased());
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheUnpaidPaywallSendsTheAppToTheBackground() {
        Intent intent = new Intent(app, PaywallUi.class).putExtra(MyConstants.INSTANCE.getPAYWALL_TYPE(), MyConstants.INSTANCE.getPLACEMENT_DEFAULT());
        PaywallUi paywall = Robolectric.buildActivity(PaywallUi.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        paywall.findViewById(android.R.id.content).findViewWithTag("adapty_close").performClick();

        // waitFor returns without failing on timeout, so the result is asserted next; the paywall
        // moves its task to the back and stays open.
        waitFor(() -> shadowOf(paywall).isTaskMovedToBack(), 5000);
        assertTrue(shadowOf(paywall).isTaskMovedToBack());
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void paidStartGoesStraightToTheLaunchScreen() {
        PreferencesUtility.setDisplayFirstView(app);
        // Marks a yearly product as owned before the start; weeklyPurchased then reads true for
        // it.
        Adapty.markOwnedForTest("default_yearly");
        Robolectric.buildActivity(InitialProcessesActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(TinyDB.getInstance(app).weeklyPurchased());
        assertEquals(List.of(LaunchActivity.class.getName()), names(started()));
    }

    @Test
    public void theLaunchScreenOffersSignInAndSendsASignedInUserHome() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.launch_btn_sign_in).performClick();
        // Without a stored session, the sign-in button starts LoginActivity; started() consumes
        // that intent, so the next check sees only new ones.
        assertEquals(List.of(LoginActivity.class.getName()), names(started()));

        signIn();
        // After signIn, a new launch screen starts MenuActivity by itself and finishes.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(List.of(MenuActivity.class.getName()), names(started()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void theStartReadsRemoteConfigIntoFirebaseUtils() {
        // Blanked first, so the values asserted below must have been written by the start.
        FirebaseUtils.INSTANCE.setPayWallMainDeal("");
        FirebaseUtils.INSTANCE.setPayWallTrialDeal("");
        FirebaseUtils.INSTANCE.setPayWallLifetimeDeal("");
        FirebaseUtils.INSTANCE.setPAYMENT_CARD(false);
        Robolectric.buildActivity(InitialProcessesActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the values of res/xml/remote_config_defaults.xml (the stand-in fetches nothing newer)
        assertEquals("simple", FirebaseUtils.INSTANCE.getPayWallType());
        assertEquals("yearly_subscription3", FirebaseUtils.INSTANCE.getPayWallMainDeal());
        assertEquals("weekly_subscription", FirebaseUtils.INSTANCE.getPayWallTrialDeal());
        assertEquals("lifetime_premium", FirebaseUtils.INSTANCE.getPayWallLifetimeDeal());
        assertTrue(FirebaseUtils.INSTANCE.getPAYMENT_CARD());
    }

    @Test
    public void theStartConfiguresTheSdkAndSendsTheAppsValuesWithLoginAndFirstOpen() {
        Robolectric.buildActivity(InitialProcessesActivity.class).setup();
        // Polls up to 10 s until the last expected call has been recorded.
        waitFor(() -> paths().contains("init/first_open"), 10000);

        assertEquals(List.of("init/config", "init/login", "init/first_open"), paths());
        // Index 1 is the login call, by the order asserted on the line above.
        String login = server.sdkCalls().get(1).body;
        assertTrue(login, login.contains("\"app_version\":\"22.0.0\""));
        assertTrue(login, login.contains("\"bundle_id\":\"com.ixlelix.lookAtMe\""));
        assertTrue(login, login.contains("\"version_sdk\":\"1.0.0\""));
        assertTrue(SDKConfig.INSTANCE.getConfigLandedState());
    }

    @Test
    public void aRetryableConfigErrorIsRetried() {
        // Two config failures mean three config calls: two failed, one successful, then login and
        // first open.
        server.failSdkConfig(2);
        Robolectric.buildActivity(InitialProcessesActivity.class).setup();
        waitFor(() -> paths().contains("init/first_open"), 10000);

        assertEquals(List.of("init/config", "init/config", "init/config", "init/login", "init/first_open"), paths());
    }

    @Test
    public void configThatNeverReachesItsServerEndsAsAConfigError() {
        // With the server stopped no call can land, and the start must end with the config error
        // flag set.
        server.stop();
        Robolectric.buildActivity(InitialProcessesActivity.class).setup();
        waitFor(() -> SDKConfig.INSTANCE.getConfigErrorFlag(), 10000);
        assertTrue(SDKConfig.INSTANCE.getConfigErrorFlag());
    }

    /** The activities started since the last call, oldest first (startActivities puts the last one on top). */
    private List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        // Each getNextStartedActivity call consumes the newest recorded intent, so inserting at
        // index 0 restores start order. The loop ends at null once none are left.
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            all.add(0, intent);
        }
        return all;
    }

    private static List<String> names(List<Intent> intents) {
        return intents.stream().map(intent -> intent.getComponent().getClassName()).collect(Collectors.toList());
    }

    private List<String> paths() {
        return server.sdkCalls().stream().map(call -> call.path).collect(Collectors.toList());
    }

    private boolean sdkRunning() {
        List<String> paths = paths();
        // No recorded calls counts as not running. Otherwise a sequence has ended when its last
        // call is first_open or open_app, or when the config error flag is set.
        if (paths.isEmpty()) return false;
        String last = paths.get(paths.size() - 1);
        return !last.equals("init/first_open") && !last.equals("init/open_app") && !SDKConfig.INSTANCE.getConfigErrorFlag();
    }

    /**
     * Polls with idle() until the condition holds or the time is up, and returns either way;
     * callers assert afterwards where the outcome matters.
     */
    private static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
        }
    }

    private static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown is false if the view or any ancestor is hidden, so text on hidden pages is left
        // out. Each text ends with a newline, and children are visited depth first.
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(visibleTexts(group.getChildAt(i)));
        }
        return out.toString();
    }
}
