/*
 * Checks the media dashboard fragment on top of a signed-in, synced MenuActivity. It covers card
 * contents computed from the server's post data, the screens each card opens, and refreshing.
 * openDashboard signs in and waits for the home's sync, then swaps in a fresh
 * MediaDashboardFragment and waits for its header, so every test starts from loaded data. bind and
 * text read rows of a RecyclerView. The chart and sorted-grid tests recompute their expected
 * values from server.data(), and the @Before/@After pair pins the default time zone to UTC around
 * each test.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.ixlelix.lookAtMe.fragment.LikesOrCommentsByHoursFragment;
import com.ixlelix.lookAtMe.fragment.MediaDashboardFragment;
import com.ixlelix.lookAtMe.fragment.MediaInnerFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/**
 * The media dashboard on the replacement server's data: its hour and post cards, the chart an hour
 * card opens, the sorted grid a post card opens and the image viewer a post opens. The app reads
 * hours in the device's zone; the tests run in UTC, the zone the server's data is described in.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest extends AppTestBase {

    /**
     * Zone found before each test, put back afterwards so later tests in the same run see their
     * usual default.
     */
    private TimeZone zone;
    private MenuActivity activity;

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void dashboardShowsHourAndPostCardsOfTheOwnersPosts() {
        RecyclerView grid = openDashboard();

        // Row 0 is the profile header: the owner's name, follower count and following count.
        assertEquals("lena.marsh", text(bind(grid, 0), R.id.profile_txt_full_name));
        assertEquals("21", text(bind(grid, 0), R.id.profile_txt_followed_by));
        assertEquals("18", text(bind(grid, 0), R.id.profile_txt_follows));

        // Likes per UTC hour of the posts: 13h has the most (44), 12h the least (7).
        assertHourCard(bind(grid, 1), "13:00 - 14:00", "44");
        assertHourCard(bind(grid, 2), "12:00 - 13:00", "7");
        // Comments per UTC hour: 13h and 22h tie at 7 (the first hour wins), 2h and 15h tie at 1.
        assertHourCard(bind(grid, 3), "13:00 - 14:00", "7");
        assertHourCard(bind(grid, 4), " 2:00 -  3:00", "1");

        // Without premium, row 5 across the grid is the banner's place, not a post card.
        assertEquals(R.id.ad_card_view, bind(grid, 5).itemView.getId());
        // Post cards (rows 6-9 without premium): most liked P3000018 (11), least liked P3000021
        // (2), most commented P3000005 (12), least commented: no comments.
        assertEquals("11", text(bind(grid, 6), R.id.cell_media_media_txt_count));
        assertEquals("2", text(bind(grid, 7), R.id.cell_media_media_txt_count));
        assertEquals("12", text(bind(grid, 8), R.id.cell_media_media_txt_count));
        assertEquals("0", text(bind(grid, 9), R.id.cell_media_media_txt_count));
        // An enabled post card can be clicked, which the sorted-grid test relies on for row 6.
        assertTrue(bind(grid, 6).itemView.isEnabled());

        // two cards to a row: each text takes the card's width and breaks only between words
        for (int position = 1; position <= 4; position++)
            assertWholeWords(laidOut(bind(grid, position), grid.getWidth() / 2),
                    R.id.cell_media_hours_txt_title, R.id.cell_media_hours_txt_hour, R.id.cell_media_hours_txt_count);
        // Rows 6 to 9 are the post cards; row 5, the banner, is skipped. Each is laid out at half
        // the grid's width, e.g. 540 px for a 1080 px grid.
        for (int position = 6; position <= 9; position++)
            assertWholeWords(laidOut(bind(grid, position), grid.getWidth() / 2),
                    R.id.cell_media_media_txt_title, R.id.cell_media_media_txt_count);
    }

    @Test
    public void likeHourCardOpensTheChartWithTheLikesOfEachHour() {
        RecyclerView grid = openDashboard();
        // Row 1 is the most-liked hour card, so clicking it opens the chart of likes.
        bind(grid, 1).itemView.performClick();
        LikesOrCommentsByHoursFragment chartScreen = waitForScreen(LikesOrCommentsByHoursFragment.class);

        BarChart chart = chartScreen.getView().findViewById(R.id.likes_or_comments_by_hours_chart);
        BarDataSet bars = (BarDataSet) chart.getData().getDataSetByIndex(0);
        // TreeMaps keyed by hour on both sides make the comparison ignore entry order; X and Y are
        // cast to int because the chart holds floats.
        Map<Integer, Integer> shown = new TreeMap<>();
        for (BarEntry entry : bars.getValues())
            shown.put((int) entry.getX(), (int) entry.getY());

        Map<Integer, Integer> expected = new TreeMap<>();
        for (ReplacementServer.Post p : ownerPosts())
            expected.merge(Instant.ofEpochSecond(p.taken_at).atZone(ZoneOffset.UTC).getHour(), p.likers.size(), Integer::sum);
        assertEquals(expected, shown);
        // Spot check that matches the dashboard's top like-hour card.
        assertEquals(44, (int) shown.get(13));
        assertEquals(activity.getString(R.string.txt_chart_likes), bars.getLabel());
    }

    @Test
    public void mostLikedCardOpensTheSortedGridAndAPostOpensTheViewer() {
        RecyclerView dashboard = openDashboard();
        // Row 6 is the most-liked post card.
        bind(dashboard, 6).itemView.performClick();
        MediaInnerFragment gridScreen = waitForScreen(MediaInnerFragment.class);

        RecyclerView grid = gridScreen.getView().findViewById(R.id.media_inner_rcy);
        // ownerPosts builds a new list, so sorting it does not reorder the server's post list.
        List<ReplacementServer.Post> posts = ownerPosts();
        // Negated like counts sort most-liked first. List.sort is stable, so ties keep server
        // order, but only counts are compared below, so tie order does not matter.
        posts.sort(Comparator.comparingInt((ReplacementServer.Post p) -> -p.likers.size()));
        // The sorted grid holds every owner post, not just the one on the dashboard card.
        assertEquals(posts.size(), grid.getAdapter().getItemCount());
        List<String> expected = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < posts.size(); i++) {
            expected.add(String.valueOf(posts.get(i).likers.size()));
            shown.add(text(bind(grid, i), R.id.cell_media_most_least_medias_txt_like));
        }
        assertEquals(expected, shown);

        bind(grid, 0).itemView.performClick();
        // Clicking the top post starts ImageViewerActivity with the image URL in the
        // INTENT_IMAGE_VIEWER extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("INTENT_IMAGE_VIEWER");
        // P3000018 is the most liked post, so the first grid row opens its image.
        assertTrue(url, url.endsWith("/img/p3000018.png"));

        // Built from the started intent so the viewer gets the same extra; its first content child
        // must be a PhotoView.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, started).setup().get();
        View content = ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof PhotoView);
    }

    @Test
    public void pullToRefreshHasTheHomeReadThePostsAgain() {
        RecyclerView grid = openDashboard();
        // Before the server change, the most-liked card shows 11.
        assertEquals("11", text(bind(grid, 6), R.id.cell_media_media_txt_count));

        // On the server, followers who had not liked P3000009 (taken at 9h) like it until it has 15
        // likes, which makes it the most liked post.
        ReplacementServer.Data data = server.data();
        ReplacementServer.Post post = null;
        for (ReplacementServer.Post p : data.posts)
            if (p.code.equals("P3000009"))
                post = p;
        // The size check stops additions at 15, and contains keeps a user from being added twice.
        for (ReplacementServer.User u : data.users)
            if (post.likers.size() < 15 && !post.likers.contains(u.username)
                    && data.follows.getOrDefault(u.username, List.of()).contains(data.owner))
                post.likers.add(u.username);
        assertEquals(15, post.likers.size());

        SmartRefreshLayout refresh = activity.findViewById(R.id.media_dashboard_refresh);
        // autoRefresh starts the same refresh a pull does. The wait then polls row 6 until it
        // shows the new count.
        refresh.autoRefresh();
        waitUntil(() -> "15".equals(text(bind(grid, 6), R.id.cell_media_media_txt_count)));
        // The home's media flag is set again once the refresh has read the posts.
        assertTrue(activity.isMediasOk());
        // The added likes all belong to a post taken at 9h, so the 13h hour card still leads with
        // 44.
        assertHourCard(bind(grid, 1), "13:00 - 14:00", "44");

        // Offline, a pull ends with the no-connection message and the list as it was.
        goOffline();
        pullAndWaitForItsEnd(refresh);
        // The failed pull leaves row 6 at the last loaded count.
        assertEquals("15", text(bind(grid, 6), R.id.cell_media_media_txt_count));
    }

    // ------------------------------------------------------------------------------------------

    /**
     * Signs in, opens the home screen and waits for its sync to store the posts, then shows the
     * media dashboard until its header is in.
     */
    private RecyclerView openDashboard() {
        activity = syncedHome(this);
        MediaDashboardFragment dashboard = new MediaDashboardFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line already
        // returns its view.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, dashboard).commitNow();
        RecyclerView grid = dashboard.getView().findViewById(R.id.media_dashboard_rcy);
        // An adapter alone is not enough: the header row can be bound before its data is in,
        // leaving the follows text empty.
        waitUntil(() -> grid.getAdapter() != null && !text(bind(grid, 0), R.id.profile_txt_follows).isEmpty());
        return grid;
    }

    /** Signs in and opens the home screen, whose sync fills the database; waits until it has. */
    static MenuActivity syncedHome(AppTestBase test) {
        test.signIn();
        // Built after signIn so the home starts with a stored session and begins its sync.
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Both the relations and the media sync must report done before the dashboard reads the
        // database.
        waitUntil(() -> home.isRelationsOk() && home.isMediasOk());
        return home;
    }

    private List<ReplacementServer.Post> ownerPosts() {
        List<ReplacementServer.Post> posts = new ArrayList<>();
        // Keeps only posts whose user is the owner, in server order.
        for (ReplacementServer.Post p : server.data().posts)
            if (p.user.equals(server.data().owner))
                posts.add(p);
        return posts;
    }

    private <T extends Fragment> T waitForScreen(Class<T> type) {
        // Waits on the fragment in R.id.main_fragment, then casts the same lookup, so the cast
        // cannot fail once the wait has passed.
        waitUntil(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
    }

    private static void assertHourCard(RecyclerView.ViewHolder card, String hour, String count) {
        assertEquals(hour, text(card, R.id.cell_media_hours_txt_hour));
        assertEquals(count, text(card, R.id.cell_media_hours_txt_count));
        // A hidden progress bar and an enabled card mean the card's data has loaded and it can be
        // clicked.
        assertEquals(View.GONE, card.itemView.findViewById(R.id.cell_progress).getVisibility());
        assertTrue(card.itemView.isEnabled());
    }

    /** The holder's row laid out at the given width, as its list lays it out. */
    static View laidOut(RecyclerView.ViewHolder holder, int width) {
        View row = holder.itemView;
        // EXACTLY fixes the width, and UNSPECIFIED lets the row take the height its text needs,
        // which layout then uses. After this, getWidth and getLayout of its TextViews are valid
        // for assertWholeWords.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, width, row.getMeasuredHeight());
        return row;
    }

    /** Each text spans most of the card and breaks its lines only between words. */
    static void assertWholeWords(View card, int... ids) {
        for (int id : ids) {
            TextView view = card.findViewById(id);
            CharSequence text = view.getText();
            // Integer arithmetic: for a 540 px card a text must be wider than 405 px.
            assertTrue(text + " is squeezed", view.getWidth() > card.getWidth() * 3 / 4);
            for (int line = 0; line + 1 < view.getLayout().getLineCount(); line++)
                assertTrue(text + " breaks inside a word", Character.isWhitespace(text.charAt(view.getLayout().getLineEnd(line) - 1)));
        }
    }

    /** The list starts below the search field on screen. */
    static void assertBelow(View field, View list) {
        int[] top = new int[2], bottom = new int[2];
        field.getLocationInWindow(bottom);
        list.getLocationInWindow(top);
        assertTrue(field.getHeight() > 0);
        // The list's top must be at or below the field's bottom: a field at y 100 with height 48
        // needs the list at 148 or more.
        assertTrue(top[1] >= bottom[1] + field.getHeight());
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for at most 30 s. */
    static void waitUntil(BooleanSupplier condition) {
        // Asserts inside the loop, so a timeout fails the test at once; the limit is 30 s of
        // wall-clock time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            // Each pass advances the main looper's clock by 500 ms, so delayed posts such as
            // timers fire even though little real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
