/*
 * Tests the signed-in home activity against the replacement server: the dashboard header and
 * cells, the database the first sync fills, a refresh after a follower leaves, offline pulls,
 * recreation by the system, the three-hour reuse of stored data, the paywall and a billed
 * purchase, and logout. Each test signs in, builds the activity and waits until commentsIsOk turns
 * true before checking. The helpers bind dashboard cells fresh from the adapter and find side-menu
 * items by their title text.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.fragment.ProfileFragment;
import com.ixlelix.lookAtMe.fragment.RelationDashboardFragment;
import com.ixlelix.lookAtMe.fragment.UserDashboardFragment;
import com.ixlelix.lookAtMe.fragment.storyanalytic.StoryAnalyticsFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import games.moisoni.google_iab.BillingConnector;

/**
 * The home screen signed in against the replacement server: the dashboard, the sync, the side
 * menu's premium ladder and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * The owner's pk, as the database keys the owner's rows.
     */
    private static final String OWNER_PK = "1000";

    @Test
    public void dashboardShowsTheOwnersCountsAndTheSyncFillsTheDatabase() {
        signIn();
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The wait ends when commentsIsOk turns true; the extra idle then runs whatever that last
        // step posted.
        waitFor(home::commentsIsOk);
        idle();

        // the header: the owner's counts from the server
        View header = cell(home, 0);
        assertEquals("21", text(header, R.id.profile_txt_followed_by));
        assertEquals("18", text(header, R.id.profile_txt_follows));

        // the database: followers and followings, posts with likers and commenters
        DaoOperations dao = DaoOperations.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(dao.hasPreviousFollower(OWNER_PK));
        // There are 27 relation rows in all. If they are distinct users, 21 + 18 - 27 = 12 are
        // mutual, which fits the cells below: 18 - 12 = 6 and 21 - 12 = 9.
        assertEquals(27, dao.getFollowAndFollower(OWNER_PK).size());
        assertEquals(24, dao.getMostLikedMedias(OWNER_PK).size());
        assertEquals("noah.reed", dao.getMostLikedUser(OWNER_PK).getUsername());
        assertEquals("noah.reed", dao.getMostCommentedUser(OWNER_PK).getUsername());
        // A stored sync time above 0 shows that the sync completed and was recorded.
        assertTrue(loginPreferences().getLong("PREF_TIMEMILLIS", 0) > 0);

        // the cells: not following me back, I don't follow back, most liked and commented
        assertEquals("6", text(cell(home, 3), R.id.cell_media_hours_txt_count));
        assertEquals("9", text(cell(home, 4), R.id.cell_media_hours_txt_count));
        // Cell 2 counts lost followers, none right after the first sync.
        assertEquals("0", text(cell(home, 2), R.id.cell_media_hours_txt_count));
        // The most liked and most commented cells show the username with its count in parentheses.
        assertEquals("noah.reed (21)", text(cell(home, 7), R.id.cell_media_media_txt_count));
        assertEquals("noah.reed (12)", text(cell(home, 8), R.id.cell_media_media_txt_count));
        assertEquals(home.getString(R.string.user_dashboard_search_hint), ((TextView) home.findViewById(R.id.search_edit)).getHint());
    }

    @Test
    public void aFollowerWhoUnfollowsShowsAsLostAfterARefresh() {
        signIn();
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(home::commentsIsOk);
        idle();

        // The follower stops following only on the server; the app can learn of it only through a
        // new sync.
        server.unfollow("nina.ford", "lena.marsh");
        pullToRefresh(home);
        // Waits for the refreshed cell itself, since commentsIsOk may still be true from the first
        // sync.
        waitFor(() -> home.commentsIsOk() && "1".equals(text(cell(home, 2), R.id.cell_media_hours_txt_count)));

        List<GeneralUserEntity> lost = DaoOperations.getInstance(home).getLostFollowerAsGeneralFromDB(OWNER_PK);
        assertEquals(1, lost.size());
        assertEquals("nina.ford", lost.get(0).getUsername());
        assertEquals("1", text(cell(home, 2), R.id.cell_media_hours_txt_count));
        // The unfollow also moves one person into cell 3, which goes from 6 to 7.
        assertEquals("7", text(cell(home, 3), R.id.cell_media_hours_txt_count));
    }

    @Test
    public void anOfflinePullEndsItsRefreshAndLeavesTheNextPullFree() {
        signIn();
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(home::commentsIsOk);
        idle();
        goOffline();
        SmartRefreshLayout refresh = home.findViewById(R.id.user_dashboard_refresh);
        pullAndWaitForItsEnd(refresh);
        // The second pull must also reach its message and the None state, showing that the first
        // offline pull did not leave the layout stuck.
        pullAndWaitForItsEnd(refresh);
    }

    @Test
    public void theDashboardMadeAgainByTheSystemStillOpensRelations() {
        signIn();
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        waitFor(controller.get()::commentsIsOk);
        // A screen over the dashboard keeps the dashboard on the back stack while the system makes
        // the activity again.
        controller.get().findViewById(R.id.layout_left_menu).findViewWithTag(R.string.menu_profile).performClick();
        idle();
        // recreate destroys the activity and builds it again from its saved state, as the system
        // does on a configuration change.
        controller.recreate();
        MenuActivity home = controller.get();
        // Pops back to the dashboard as it was restored from saved state.
        home.getSupportFragmentManager().popBackStackImmediate();
        idle();
        Fragment dashboard = home.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        assertTrue(dashboard instanceof UserDashboardFragment);

        // The restored dashboard must still handle the relations menu item.
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menu_open_relation));
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof RelationDashboardFragment);
    }

    @Test
    public void aVisitWithinThreeHoursOfTheSyncUsesTheStoredData() {
        signIn();
        MenuActivity first = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(first::commentsIsOk);
        // The sync time of the first visit, which the second visit must leave untouched.
        long synced = loginPreferences().getLong("PREF_TIMEMILLIS", 0);

        // This change could show up as a lost follower only if the second visit synced again.
        server.unfollow("nina.ford", "lena.marsh");
        MenuActivity second = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Waits for the last cell to fill, so the checks below see the fully built dashboard.
        waitFor(() -> second.commentsIsOk() && "noah.reed (12)".equals(text(cell(second, 8), R.id.cell_media_media_txt_count)));

        assertEquals(synced, loginPreferences().getLong("PREF_TIMEMILLIS", 0));
        // The counts are still the stored ones from the first sync, despite the server change.
        assertEquals("0", text(cell(second, 2), R.id.cell_media_hours_txt_count));
        assertEquals("6", text(cell(second, 3), R.id.cell_media_hours_txt_count));
        assertTrue(DaoOperations.getInstance(second).getLostFollowerAsGeneralFromDB(OWNER_PK).isEmpty());
    }

    @Test
    public void aLockedScreenOpensThePaywallUntilPaidThenOpens() {
        signIn();
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(home::commentsIsOk);

        // unpaid, no coins: story analytics goes to the paywall
        menuItem(home, R.string.menu_story_analytics).performClick();
        idle();
        // For an unpaid user with no coins, the item starts the paywall activity instead of
        // showing the screen.
        Intent paywall = shadowOf(home).getNextStartedActivity();
        assertNotNull(paywall);
        assertEquals(SubscriptionActivityNew.class.getName(), paywall.getComponent().getClassName());
        assertFalse(shownScreen(home) instanceof StoryAnalyticsFragment);

        // paid on the billing stand-in: the paywall's purchase makes the user premium and reopens home
        BillingConnector.markOwnedForTest(com.ixlelix.lookAtMe.utils.AppConstants.INSTANCE.getPRICE_PLAN());
        try {
            SubscriptionActivityNew subscription = Robolectric.buildActivity(SubscriptionActivityNew.class, paywall).setup().get();
            idle();
            subscription.findViewById(R.id.subscribe).performClick();
            idle();
            // A successful purchase ends by restarting home.
            Intent restarted = shadowOf(subscription).getNextStartedActivity();
            assertNotNull(restarted);
            assertEquals(MenuActivity.class.getName(), restarted.getComponent().getClassName());

            // The new home is built from the restart intent itself, so it sees whatever that
            // intent carries.
            MenuActivity paidHome = Robolectric.buildActivity(MenuActivity.class, restarted).setup().get();
            idle();
            menuItem(paidHome, R.string.menu_story_analytics).performClick();
            idle();
            assertTrue(shownScreen(paidHome) instanceof StoryAnalyticsFragment);
        } finally {
            // Clears that state even when the test fails, since it is static and would otherwise
            // leave later tests paid.
            BillingConnector.clearOwnedForTest();
        }
    }

    @Test
    public void logoutFromTheProfileReturnsToSignInWithTheSessionCleared() {
        signIn();
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(home::commentsIsOk);
        assertTrue(DaoOperations.getInstance(home).hasPreviousFollower(OWNER_PK));

        menuItem(home, R.string.menu_profile).performClick();
        idle();
        Fragment profile = shownScreen(home);
        assertTrue(profile instanceof ProfileFragment);
        profile.getView().findViewById(R.id.profile_btn_logout).performClick();
        idle();
        // Logout asks for confirmation in an alert.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alert_button_positive).performClick();
        idle();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout also finishes the home activity.
        assertTrue(home.isFinishing());
        assertEquals("", loginPreferences().getString("PREF_LOGIN_PK", ""));
        assertEquals("", loginPreferences().getString("PREF_LOGIN_USERNAME", ""));
        // The owner's stored relations and media are deleted as well.
        assertFalse(DaoOperations.getInstance(home).hasPreviousFollower(OWNER_PK));
        assertFalse(DaoOperations.getInstance(home).hasPreviousMedia(OWNER_PK));
    }

    // ---------------------------------------------------------------- helpers

    private static void waitFor(BooleanSupplier condition) {
        // Allows up to 20 s of wall time. Unlike CompareLikesTest.waitUntil it never advances the
        // looper clock, so it only sees work that is already due.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    /** The pull on the dashboard: its refresh layout calls the dashboard's refresh listener. */
    private static void pullToRefresh(MenuActivity home) {
        ((SmartRefreshLayout) home.findViewById(R.id.user_dashboard_refresh)).autoRefresh();
    }

    private static SharedPreferences loginPreferences() {
        // The login preferences file, where the session and the sync time are read from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
    }

    /** The dashboard's cell at this position, bound from the adapter the dashboard shows. */
    private static View cell(MenuActivity home, int position) {
        // A fresh holder bound at that position, not the view shown on screen.
        return bind(home.findViewById(R.id.user_dashboard_rcy), position).itemView;
    }

    private static String text(View view, int id) {
        // Takes a View rather than a holder, so it also reads the side-menu items.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View menuItem(MenuActivity home, int titleRes) {
        ViewGroup items = home.findViewById(R.id.layout_left_menu);
        String title = home.getString(titleRes);
        // Menu items are matched by their shown title, unlike openMenuItem, which looks them up by
        // tag.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (title.equals(text(item, R.id.tv_title))) {
                return item;
            }
        }
        // Fails when no item shows that title.
        throw new AssertionError("no menu item " + title);
    }

    private static Fragment shownScreen(MenuActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }
}
