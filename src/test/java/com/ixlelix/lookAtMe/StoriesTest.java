/*
 * Drives the stories screens of MenuActivity against the replacement server. openStories signs in,
 * puts a StoryFragment in main_fragment and waits for the tray's StoryAdapter; openStoriesOf
 * clicks a tray cell and waits for that person's StoryInnerAdapter. Expected values are recomputed
 * from the server's data by storyIdsOf and the follow helpers, so the tests check the screens'
 * rules against that data, not against copied lists. openAnalytics first makes the user premium
 * and only then opens the home. Every wait goes through waitUntil, which advances the main looper
 * in half-second steps.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlelix.lookAtMe.adapter.StoryAdapter;
import com.ixlelix.lookAtMe.adapter.StoryInnerAdapter;
import com.ixlelix.lookAtMe.adapter.StorySearchAdapter;
import com.ixlelix.lookAtMe.entity.StoryEntity;
import com.ixlelix.lookAtMe.fragment.StoryFragment;
import com.ixlelix.lookAtMe.fragment.StoryInnerFragment;
import com.ixlelix.lookAtMe.fragment.storyanalytic.StoryAnalyticsFragment;
import com.ixlelix.lookAtMe.fragment.storyanalytic.StoryAnalyticsViewerFragment;
import com.ixlelix.lookAtMe.utils.AppConstants;
import com.ixlelix.lookAtMe.utils.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import games.moisoni.google_iab.BillingConnector;
import replacement.ReplacementServer;

/** Stories: the tray, a person's stories, the viewer, the search, and story analytics' four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest extends AppTestBase {

    /**
     * Set by each test's opener; shown and menuItem read from it, so it must be set before either
     * is called.
     */
    private MenuActivity activity;

    private Fragment shown() {
        // Returns whatever fragment currently fills main_fragment. Clicks replace it, so callers
        // look it up again after each one.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private RecyclerView openStories() {
        signIn();
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // commitNow makes the fragment and its view exist on return, so the tray can be looked up
        // on the very next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new StoryFragment()).commitNow();
        RecyclerView tray = shown().getView().findViewById(R.id.story_rcy);
        // The adapter is only a StoryAdapter once the tray's data has arrived; before that it may
        // be null or of another type.
        waitUntil(() -> tray.getAdapter() instanceof StoryAdapter);
        return tray;
    }

    @Test
    public void storiesOfAnAccountGoneSinceTheTrayEndTheWaitWithTheServersMessage() {
        RecyclerView tray = openStories();
        // Deactivating after the tray has loaded leaves the person in the tray while the request
        // made on the click fails.
        server.deactivate("june.park");
        // The cell is found by its shown username, so the test does not depend on the tray's
        // order.
        bind(tray, usernames(tray, R.id.cell_story_txt_username).indexOf("june.park")).itemView.performClick();
        // The progress view turning GONE marks that the inner request has ended, whether or not it
        // succeeded.
        waitUntil(() -> shown() instanceof StoryInnerFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        assertNotNull(shownDialogWithText("User not found"));
    }

    private static List<String> usernames(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        // Reads every adapter position in order, so the list follows the adapter's data and not
        // only the rows that happen to be on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(text(bind(list, i), id));
        return names;
    }

    /** The person's current stories in the server's data, oldest first (as the reel lists them). */
    private List<String> storyIdsOf(String username) {
        ReplacementServer.User owner = server.user(username);
        // Only stories younger than a day count, meaning age_minutes below 1440. Sorting by age,
        // largest first, puts the oldest first: ages 300, 20 and 900 come out as 900, 300, 20.
        return server.data().stories.stream()
                .filter(s -> s.user.equals(username) && s.age_minutes < 24 * 60)
                .sorted((a, b) -> Integer.compare(b.age_minutes, a.age_minutes))
                .map(s -> s.pk + "_" + owner.pk).collect(Collectors.toList());
    }

    private RecyclerView openStoriesOf(RecyclerView tray, String username) {
        bind(tray, usernames(tray, R.id.cell_story_txt_username).indexOf(username)).itemView.performClick();
        // Waits for both the fragment and its list adapter, because the fragment's view exists
        // before the person's stories do.
        waitUntil(() -> shown() instanceof StoryInnerFragment && shown().getView() != null
                && ((RecyclerView) shown().getView().findViewById(R.id.story_inner_rcy)).getAdapter() instanceof StoryInnerAdapter);
        return shown().getView().findViewById(R.id.story_inner_rcy);
    }

    @Test
    public void trayShowsTheOwnerThenFollowedPeopleWithStoriesFirstCellFullWidthAndTheNoticeOnFirstVisit() {
        RecyclerView tray = openStories();
        assertEquals(Arrays.asList("lena.marsh", "lucy.wells", "noah.reed", "city.lights.daily", "june.park", "iris.vale"),
                usernames(tray, R.id.cell_story_txt_username));
        GridLayoutManager grid = (GridLayoutManager) tray.getLayoutManager();
        // Three spans, with position 0 spanning all three: the first cell is full width and the
        // rest sit three to a row.
        assertEquals(3, grid.getSpanCount());
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));

        // The first visit shows the story notice on dialog_info, with no second button.
        Dialog notice = shownDialogWith(R.id.dialog_info_btn_ok);
        assertEquals(View.GONE, notice.findViewById(R.id.dialog_info_btn_newapp).getVisibility());
        notice.findViewById(R.id.dialog_info_btn_ok).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void aPersonsStoriesOpenFromTheTrayAndTheViewerStartsAtTheFirst() {
        RecyclerView tray = openStories();
        RecyclerView stories = openStoriesOf(tray, "noah.reed");
        List<String> expected = storyIdsOf("noah.reed");
        // The inner list holds exactly one cell for each of the person's current stories.
        assertEquals(expected.size(), stories.getAdapter().getItemCount());

        // Opening a person's stories also starts the viewer, at position 0 and with the whole list
        // passed in order.
        Intent viewer = startedViewer();
        assertEquals(0, viewer.getIntExtra("INTENT_STORY_POSITION", -1));
        List<StoryEntity> passed = viewer.getParcelableArrayListExtra("INTENT_STORY_LIST");
        assertEquals(expected, passed.stream().map(StoryEntity::getStoryId).collect(Collectors.toList()));
        // The image URL ends in /img/s followed by the story pk, which is the part of the id
        // before the underscore.
        assertTrue(passed.get(0).getImageUrl().endsWith("/img/s" + expected.get(0).split("_")[0] + ".png"));
    }

    @Test
    public void theViewerOpensAtTheChosenStory() {
        RecyclerView tray = openStories();
        // The owner's own reel (three stories) is the first cell.
        RecyclerView stories = openStoriesOf(tray, "lena.marsh");
        // Drains the viewer started on opening, so the next startedViewer returns the one started
        // by the click.
        startedViewer();
        bind(stories, 1).itemView.performClick();
        Intent chosen = startedViewer();
        assertEquals(1, chosen.getIntExtra("INTENT_STORY_POSITION", -1));

        // The viewer is built from the intent the click produced, as the system would start it.
        StoryViewerActivity viewer = Robolectric.buildActivity(StoryViewerActivity.class, chosen).setup().get();
        idle();
        ViewPager pager = viewer.findViewById(R.id.activity_story_inner_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Pages are tagged with their story id. Position 1 of 3 is shown counting from one, so the
        // text reads 2/3.
        View page = pager.findViewWithTag(storyIdsOf("lena.marsh").get(1));
        assertEquals("2/3", ((TextView) page.findViewById(R.id.view_pager_image_txt)).getText().toString());
    }

    @Test
    public void theViewerStartedWithAUserIdFetchesThatPersonsStories() {
        signIn();
        // Given only a user id and no story list, the viewer loads the stories itself, so its
        // adapter is waited for rather than read at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryViewerActivity.class)
                .putExtra("INTENT_STORY_USERID", String.valueOf(server.user("iris.vale").pk));
        StoryViewerActivity viewer = Robolectric.buildActivity(StoryViewerActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.activity_story_inner_vp);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(storyIdsOf("iris.vale").size(), pager.getAdapter().getCount());
        // Started this way, the viewer opens at the first story.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aStoryAvatarOnTheHomeOpensThatPersonsStoriesInTheViewer() {
        signIn();
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.user_dashboard_rcy);
        // Waits until the first home row has been bound with its second story avatar showing.
        waitUntil(() -> home.getAdapter() != null
                && bind(home, 0).itemView.findViewById(R.id.fl_img_story2).getVisibility() == View.VISIBLE);
        // The avatars follow the tray: the owner, then lucy.wells.
        bind(home, 0).itemView.findViewById(R.id.fl_img_story2).performClick();
        // The click switches the home to StoryFragment and starts the viewer with that person's id
        // in place of a story list.
        waitUntil(() -> shown() instanceof StoryFragment);
        Intent viewer = startedViewer();
        assertEquals(String.valueOf(server.user("lucy.wells").pk), viewer.getStringExtra("INTENT_STORY_USERID"));
    }

    @Test
    public void searchLocksAPrivateAccountNotFollowedAndOpensAFollowedPrivateOnesStories() {
        RecyclerView list = openStories();
        EditText search = shown().getView().findViewById(R.id.story_edt);

        search.setText("pia");
        // Typing a search replaces the tray adapter with StorySearchAdapter.
        waitUntil(() -> list.getAdapter() instanceof StorySearchAdapter);
        RecyclerView.ViewHolder pia = bind(list, 0);
        assertEquals("pia.lorenz", text(pia, R.id.cell_story_search_username));
        // The lock icon is visible for a private account the owner does not follow.
        assertEquals(View.VISIBLE, pia.itemView.findViewById(R.id.cell_story_search_private_account).getVisibility());
        pia.itemView.performClick();
        idle();
        // Tapping the locked result stays on StoryFragment and shows a dialog naming the account
        // instead of opening its stories.
        assertTrue(shown() instanceof StoryFragment);
        assertNotNull(shownDialogWithText(activity.getString(R.string.message_user_is_private, "pia.lorenz")));

        search.setText("ada.q");
        // Waits for exactly one result with the new name, since the previous search's results may
        // still be in the list.
        waitUntil(() -> list.getAdapter().getItemCount() == 1
                && "ada.quinn".equals(text(bind(list, 0), R.id.cell_story_search_username)));
        RecyclerView.ViewHolder ada = bind(list, 0);
        assertEquals(View.GONE, ada.itemView.findViewById(R.id.cell_story_search_private_account).getVisibility());
        ada.itemView.performClick();
        waitUntil(() -> shown() instanceof StoryInnerFragment);
        // The inner fragment receives the chosen user's pk, as a string, under BUNDLE_STORY.
        assertEquals(String.valueOf(server.user("ada.quinn").pk), shown().getArguments().getString("BUNDLE_STORY"));
    }

    // ---------------------------------------------------------------- story analytics

    /**
     * Story analytics is premium only: the test pays on the billing stand-in, lets the paywall's own
     * purchase check make the user premium, then opens story analytics from the side menu of the
     * home the purchase restarts, once the home's sync has stored followers and followings.
     */
    private ViewPager openAnalytics() {
        signIn();
        // Marks the configured price plan as owned so the paywall's purchase check succeeds.
        // Clearing it in finally keeps the mark from reaching later tests, even if an assertion
        // fails.
        BillingConnector.markOwnedForTest(AppConstants.INSTANCE.getPRICE_PLAN());
        try {
            SubscriptionActivityNew paywall = Robolectric.buildActivity(SubscriptionActivityNew.class).setup().get();
            idle();
            paywall.findViewById(R.id.subscribe).performClick();
            idle();
            // Stops here if the paywall did not set the premium flag, before any home screen is
            // built.
            assertTrue(TinyDB.getInstance(paywall).weeklyPurchased());
        } finally {
            BillingConnector.clearOwnedForTest();
        }
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // isRelationsOk must be true before the menu is used; the tab rules compare viewers
        // against stored followers and followings.
        waitUntil(activity::isRelationsOk);
        menuItem(R.string.menu_story_analytics).performClick();
        waitUntil(() -> shown() instanceof StoryAnalyticsFragment && shown().getView() != null);
        RecyclerView strip = shown().getView().findViewById(R.id.story_analytics_detail_rcy);
        // Three cells in the story strip mean the owner's three stories have loaded.
        waitUntil(() -> strip.getAdapter().getItemCount() == 3);
        return shown().getView().findViewById(R.id.story_analytics_detail_vp_viewers);
    }

    private View menuItem(int titleRes) {
        ViewGroup items = activity.findViewById(R.id.layout_left_menu);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.tv_title);
            // Matches on the title text, so the item is found whatever its position in the side
            // menu.
            if (title != null && activity.getString(titleRes).contentEquals(title.getText()))
                return items.getChildAt(i);
        }
        throw new AssertionError("no menu item " + activity.getString(titleRes));
    }

    /** The usernames the given tab shows, in order. */
    private List<String> tab(ViewPager pager, int index) {
        // Switches without smooth scrolling, then idles, so the page for that tab exists before it
        // is looked up.
        pager.setCurrentItem(index, false);
        idle();
        // FragmentPagerAdapter tags its pages android:switcher:, then the pager's id, a colon and
        // the position, which is how this tab's page is found.
        Fragment page = shown().getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        assertTrue(page instanceof StoryAnalyticsViewerFragment);
        return usernames(page.getView().findViewById(R.id.story_analytics_viewer_rcy), R.id.cell_story_analytics_who_txt_username);
    }

    private Set<String> follows(String follower) {
        // A person with no follows entry gives an empty set, not null.
        return new TreeSet<>(server.data().follows.getOrDefault(follower, List.of()));
    }

    private Set<String> followersOfOwner() {
        String owner = server.data().owner;
        // The owner's followers are the people whose own follow lists contain the owner.
        return server.data().follows.entrySet().stream().filter(e -> e.getValue().contains(owner))
                .map(e -> e.getKey()).collect(Collectors.toCollection(TreeSet::new));
    }

    /** Each tab's people for one of the owner's stories, as the tab's rule gives them for the data. */
    private void assertTabs(ViewPager pager, ReplacementServer.Story story) {
        // Comparing TreeSets on both sides ignores both order and duplicates in what the tabs
        // show.
        Set<String> viewers = new TreeSet<>(story.viewers);
        Set<String> followers = followersOfOwner();
        Set<String> followings = follows(server.data().owner);

        // Tab 0 shows every viewer, tab 1 the viewers who don't follow the owner, tab 2 the
        // followers who didn't view, and tab 3 the viewers the owner doesn't follow.
        assertEquals(viewers, new TreeSet<>(tab(pager, 0)));
        assertEquals(viewers.stream().filter(v -> !followers.contains(v)).collect(Collectors.toSet()), new TreeSet<>(tab(pager, 1)));
        assertEquals(followers.stream().filter(f -> !viewers.contains(f)).collect(Collectors.toSet()), new TreeSet<>(tab(pager, 2)));
        assertEquals(viewers.stream().filter(v -> !followings.contains(v)).collect(Collectors.toSet()), new TreeSet<>(tab(pager, 3)));
    }

    @Test
    public void analyticsTabsShowEachRuleForTheFirstStoryThenForTheChosenOne() {
        ViewPager pager = openAnalytics();
        TabLayout tabs = shown().getView().findViewById(R.id.story_analytics_detail_tab);
        // Each tab has a custom view that holds its title in viewpager_text.
        assertEquals(4, tabs.getTabCount());
        assertEquals(activity.getString(R.string.story_analytics_viewers_nonfollower),
                ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.viewpager_text)).getText().toString());

        // The first story (5000001): seven viewers; dan.cho and kai.north don't follow the owner;
        // dan.cho, eli.brook and maya.cole aren't followed by her.
        List<ReplacementServer.Story> own = server.data().stories.stream().filter(s -> s.user.equals("lena.marsh"))
                .sorted((a, b) -> Integer.compare(b.age_minutes, a.age_minutes)).collect(Collectors.toList());
        // These fixed numbers pin the data set. assertTabs then checks the same tabs against the
        // rules computed from that data.
        assertEquals(7, tab(pager, 0).size());
        assertEquals(Arrays.asList("dan.cho", "kai.north"), tab(pager, 1));
        assertEquals(16, tab(pager, 2).size());
        assertEquals(Arrays.asList("dan.cho", "eli.brook", "maya.cole"), tab(pager, 3));
        assertTabs(pager, own.get(0));

        RecyclerView strip = shown().getView().findViewById(R.id.story_analytics_detail_rcy);
        // The first strip cell's seen count matches the seven viewers in tab 0.
        assertEquals("7", text(bind(strip, 0), R.id.cell_story_analytics_story_txt_seen_count));
        // Choosing the third story in the strip refills all four tabs for that story.
        bind(strip, 2).itemView.performClick();
        idle();
        assertTabs(pager, own.get(2));
    }

    @Test
    public void analyticsViewerSearchNarrowsATab() {
        ViewPager pager = openAnalytics();
        pager.setCurrentItem(0, false);
        idle();
        Fragment page = shown().getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        ((EditText) page.getView().findViewById(R.id.story_analytics_viewer_edt)).setText("NOAH");
        assertEquals(Arrays.asList("noah.reed"),
                usernames(page.getView().findViewById(R.id.story_analytics_viewer_rcy), R.id.cell_story_analytics_who_txt_username));
    }

    // ---------------------------------------------------------------- helpers

    /** The next StoryViewerActivity the app started (other started screens are skipped). */
    private static Intent startedViewer() {
        // Each call consumes the queue up to and including the first viewer it finds, so later
        // calls see only later starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (StoryViewerActivity.class.getName().equals(i.getComponent().getClassName()))
                return i;
        throw new AssertionError("the viewer was not started");
    }

    private static Dialog shownDialogWith(int viewId) {
        // getShownDialogs also keeps dialogs shown earlier, so isShowing filters out the ones
        // already dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null)
                return d;
        throw new AssertionError("no dialog showing with that view");
    }

    private static Dialog shownDialogWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && hasText(d.getWindow().getDecorView(), text))
                return d;
        // Returns null rather than failing, so callers assert presence or absence themselves.
        return null;
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares character by character against the CharSequence, so styled text
        // still matches its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline. Each pass also advances the looper clock by 500 ms, so tasks posted
        // with a delay come due.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
