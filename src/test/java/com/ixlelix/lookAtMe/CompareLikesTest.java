/*
 * Drives compare likes through the home screen. A test signs in and waits for the sync, opens the
 * side-menu item, picks a person row, chooses two photos from the grid, and checks the likers list
 * against the server's own data. The helpers at the end are package static so CognitiveTest can
 * share them. They find rows by their bound text, wait for the main fragment container to hold a
 * given screen, press OK on the top alert, and step the looper until a condition holds or 15 s
 * pass.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.fragment.CompareLikesDetailFragment;
import com.ixlelix.lookAtMe.fragment.CompareLikesFragment;
import com.ixlelix.lookAtMe.fragment.CompareLikesInnerFragment;
import com.ixlelix.lookAtMe.fragment.UsersCommonInnerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/**
 * Compare likes on the replacement server's data, opened from the home screen's side menu behind
 * the premium ladder (the first day is free): a person's photo grid page by page, and who liked one
 * photo but not the other, both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareLikesTest extends AppTestBase {

    /**
     * Set by openHome; the helpers that use it need a home screen already open.
     */
    private MenuActivity activity;

    @Test
    public void likersOfOnePhotoNotAmongTheOthersBothWays() {
        // The grid shows the newest posts first: A and B are noah.reed's two newest.
        List<ReplacementServer.Post> posts = postsOf("noah.reed");
        // Grid positions 1 and 2 are the two newest posts, matching the first two entries of
        // postsOf.
        pickTheTwoNewest(openPerson("noah.reed")).performClick();

        CompareLikesInnerFragment likers = waitForScreen(CompareLikesInnerFragment.class);
        RecyclerView list = likers.getView().findViewById(R.id.compare_likes_inner_rcy);
        waitUntil(() -> list.getAdapter() != null);
        // Likers of the newest post who did not like the second, in the order the server lists
        // them.
        List<String> aNotB = without(posts.get(0).likers, posts.get(1).likers);
        assertEquals(List.of("lia.santos", "lena.marsh"), aNotB);
        // Liker rows start at 1, below the header card.
        assertEquals(aNotB, usernames(list));

        // The header card flips the direction.
        bind(list, 0).itemView.findViewById(R.id.cell_compare_likes_inner_rl).performClick();
        List<String> bNotA = without(posts.get(1).likers, posts.get(0).likers);
        assertEquals(List.of("ben.hale", "hugo.sato"), bNotA);
        assertEquals(bNotA, usernames(list));

        // A liker opens that person's profile.
        bind(list, 1).itemView.performClick();
        UsersCommonInnerFragment profile = waitForScreen(UsersCommonInnerFragment.class);
        // The profile's arguments carry the liker's username and, as a string, their pk.
        assertEquals("ben.hale", profile.getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERNAME"));
        assertEquals(String.valueOf(server.user("ben.hale").pk), profile.getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERID"));
    }

    @Test
    public void offlineTheLikersScreenEndsItsWaitWithTheNoConnectionMessage() {
        // The button is fetched while still online, so the grid and both picks load before the
        // connection drops.
        View button = pickTheTwoNewest(openPerson("noah.reed"));
        goOffline();
        button.performClick();
        CompareLikesInnerFragment likers = waitForScreen(CompareLikesInnerFragment.class);
        idle();
        // The hidden spinner shows that the screen's wait ended on the failure instead of hanging.
        assertEquals(View.GONE, likers.getView().findViewById(R.id.progress).getVisibility());
        // Dismisses the no-connection alert; pressOk fails if no such alert is showing.
        pressOk();
    }

    @Test
    public void searchWithNoMatchShowsAnEmptyList() {
        openHome();
        CompareLikesFragment screen = openCompareLikes();
        RecyclerView people = screen.getView().findViewById(R.id.compare_likes_rcy);
        // More than just the header row before filtering.
        assertTrue(people.getAdapter().getItemCount() > 1);
        ((EditText) screen.getView().findViewById(R.id.compare_likes_edt)).setText("no.such.person");
        // only the header row is left
        waitUntil(() -> people.getAdapter().getItemCount() == 1);
    }

    @Test
    public void gridLoadsTheSecondPageAtItsEnd() {
        CompareLikesDetailFragment detail = openPerson("noah.reed");
        RecyclerView grid = detail.getView().findViewById(R.id.compare_likes_detail_rcy);

        // noah.reed has 15 posts: a page of 10 and, once the grid's end is near, the last 5
        // (below the header row).
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // Scrolling to the last row asks for the next page; more than 11 rows means that page
        // arrived.
        waitUntil(() -> grid.getAdapter().getItemCount() > 11);
        // One header plus 10 + 5 posts gives 16 rows.
        assertEquals(16, grid.getAdapter().getItemCount());
        // The header row shows the person's total post count.
        assertEquals("15", text(bind(grid, 0), R.id.cell_compare_likes_detail_txt_media_count));
    }

    @Test
    public void tutorialOpensOnTheFirstVisitOnly() {
        openHome();
        openCompareLikes();
        // startedActivity passes over any other started intents until it reaches the tutorial's.
        Intent tutorial = startedActivity(FirstActivity.class);
        assertNotNull("the tutorial opens on the first visit", tutorial);
        assertTrue(tutorial.getBooleanExtra("INTENT_COMPARE_LIKES", false));

        // Going through it (Skip) records it as seen.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, tutorial).setup().get();
        // Skip finishes the tutorial and records it as seen for compare likes.
        first.findViewById(R.id.onboardingTxtSkip).performClick();
        assertTrue(first.isFinishing());

        openCompareLikes();
        // On the second visit no tutorial starts: the queue of started intents drains to null.
        assertEquals(null, startedActivity(FirstActivity.class));
    }

    // ------------------------------------------------------------------------------------------

    /** Signs in and opens the home screen, waiting until its sync has stored the owner's relations. */
    private void openHome() {
        signIn();
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        String ownerId = String.valueOf(server.user("lena.marsh").pk);
        // The home sync storing the owner's relations is the sign that the startup requests are
        // done.
        waitUntil(() -> DaoOperations.getInstance(RuntimeEnvironment.getApplication()).hasPreviousFollower(ownerId));
    }

    /** The side menu's compare likes item, through the premium ladder. */
    private CompareLikesFragment openCompareLikes() {
        openMenuItem(activity, R.string.menu_compare_likes);
        return waitForScreen(CompareLikesFragment.class);
    }

    /** From the home screen: compare likes, then the person's row. */
    private CompareLikesDetailFragment openPerson(String username) {
        openHome();
        CompareLikesFragment screen = openCompareLikes();
        RecyclerView people = screen.getView().findViewById(R.id.compare_likes_rcy);
        bind(people, rowOf(people, username, R.id.cell_relation_dashboard_username)).itemView.performClick();
        CompareLikesDetailFragment detail = waitForScreen(CompareLikesDetailFragment.class);
        // The detail screen opens with an alert that must be dismissed before the grid is used.
        pressOk();
        return detail;
    }

    /** Picks the person's two newest photos in the grid; gives the compare button. */
    private static View pickTheTwoNewest(CompareLikesDetailFragment detail) {
        RecyclerView grid = detail.getView().findViewById(R.id.compare_likes_detail_rcy);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 2);
        bind(grid, 1).itemView.performClick();
        // Picking the first photo shows an alert, which is dismissed before the second pick.
        pressOk();
        bind(grid, 2).itemView.performClick();
        View button = detail.getView().findViewById(R.id.compare_likes_detail_btn);
        // With two photos picked, the compare button must be visible.
        assertEquals(View.VISIBLE, button.getVisibility());
        return button;
    }

    /** The person's posts, newest first (the order of the grid). */
    private static List<ReplacementServer.Post> postsOf(String username) {
        List<ReplacementServer.Post> posts = new ArrayList<>();
        for (ReplacementServer.Post p : server.data().posts)
            if (p.user.equals(username))
                posts.add(p);
        // Sorting by negated taken_at puts larger times first: taken_at 100, 300, 200 sorts to
        // 300, 200, 100.
        posts.sort(Comparator.comparingLong((ReplacementServer.Post p) -> -p.taken_at));
        return posts;
    }

    private static List<String> without(List<String> all, List<String> others) {
        List<String> rest = new ArrayList<>(all);
        // removeAll drops every occurrence and keeps the rest in their order, e.g. [a, b, c]
        // without [b] is [a, c].
        rest.removeAll(others);
        return rest;
    }

    /** The usernames of the liker rows (row 0 is the header). */
    private static List<String> usernames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++)
            names.add(text(bind(list, i), R.id.cell_common_txt_username));
        return names;
    }

    private Intent startedActivity(Class<?> type) {
        Intent intent;
        // Each call to getNextStartedActivity consumes an intent, so non-matching intents are
        // discarded and a later search cannot see them. An empty queue gives null.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()))
                return intent;
        return null;
    }

    private <T extends Fragment> T waitForScreen(Class<T> type) {
        // Delegates to the shared static version, passing this test's activity.
        return waitForScreen(activity, type);
    }

    // ----------------------------------------------------------------- shared with CognitiveTest

    static void openMenuItem(MenuActivity activity, int titleRes) {
        // Menu items are found by a tag holding the string resource id of their title.
        View item = activity.findViewById(R.id.layout_left_menu).findViewWithTag(titleRes);
        assertNotNull(item);
        item.performClick();
    }

    static <T extends Fragment> T waitForScreen(MenuActivity activity, Class<T> type) {
        // The shown screen is whatever fragment sits in the main container. The wait ends only
        // when that fragment is of the wanted type.
        waitUntil(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
    }

    /** Presses OK on the dialog on top (an SCAlert). */
    static void pressOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the top dialog is an SCAlert that is still showing.
        assertTrue(dialog instanceof SCAlert && dialog.isShowing());
        dialog.findViewById(R.id.alert_button_positive).performClick();
        // Lets the click's follow-up work run before the caller continues.
        idle();
    }

    static int rowOf(RecyclerView list, String username, int usernameId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is freshly bound; rows without the username view, such as a header, are
            // skipped.
            View name = bind(list, i).itemView.findViewById(usernameId);
            if (name != null && username.contentEquals(((TextView) name).getText()))
                return i;
        }
        // Fails the test when no row carries the username.
        throw new AssertionError(username + " is not listed");
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for at most 15 s. */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is in wall time. Each round sleeps, runs the due tasks, then advances the
        // looper clock by 500 ms so delayed posts such as polling retries fire.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
