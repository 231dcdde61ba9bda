/*
 * Robolectric tests that open the relations dashboard on a synced home screen, pick a person from
 * the list or from a search, and check the two-sided table the inner screen shows. Each test calls
 * openRelations first, then clicks a row, then waitForTable polls until the inner fragment and its
 * adapter are shown and reads each row's three cells as {me, label, another}. expectedTable
 * recomputes rows 1-6 from the replacement server's data, so most assertions follow the data
 * rather than fixed numbers. The zone field links the @Before and @After methods so the default
 * zone the JVM had is put back after each test.
 */
package com.ixlelix.lookAtMe;

import static com.ixlelix.lookAtMe.MediaTest.assertBelow;
import static com.ixlelix.lookAtMe.MediaTest.laidOut;
import static com.ixlelix.lookAtMe.MediaTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.adapter.RelationDashboardAdapter;
import com.ixlelix.lookAtMe.adapter.RelationInnerAdapter;
import com.ixlelix.lookAtMe.adapter.StorySearchAdapter;
import com.ixlelix.lookAtMe.fragment.RelationDashboardFragment;
import com.ixlelix.lookAtMe.fragment.RelationInnerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import replacement.ReplacementServer;

/**
 * The relations list and a person's "me versus them" table on the replacement server's data. Hours
 * are read in the device's zone; the tests run in UTC.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest extends AppTestBase {

    /**
     * Holds the default zone from before the test; without restoring it, later tests in the same
     * JVM would keep running in UTC.
     */
    private TimeZone zone;
    /**
     * Set by openRelations and read by every helper that looks up strings or views, so those
     * helpers only work after openRelations has run.
     */
    private MenuActivity activity;

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        // hour() builds its SimpleDateFormat without a zone, so the expected hours follow this
        // default.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void mutualFollowerTableShowsLikesCommentsAndHoursBothWays() {
        RecyclerView list = openRelations();
        // 21 followers and 18 followings, 12 of them mutual: 27 people after the header.
        assertEquals(1 + 27, list.getAdapter().getItemCount());

        // positionOf binds rows until it finds the name; clicking that holder's item view opens
        // the inner table.
        bind(list, positionOf(list, "noah.reed")).itemView.performClick();
        List<String[]> table = waitForTable();

        String following = activity.getString(R.string.txt_relation_inner_following);
        // Table row 0 is the following state; "following" on both sides marks the mutual follower.
        assertRow(table.get(0), R.string.txt_relation_inner_following_state, following, following);
        // noah.reed liked 21 of the owner's posts and wrote 12 comments; the owner liked 5 of his
        // posts and commented 4 times.
        assertEquals("21", table.get(1)[0]);
        assertEquals("5", table.get(1)[2]);
        assertEquals("12", table.get(2)[0]);
        assertEquals("4", table.get(2)[2]);
        // rows() drops the following-state row, so this compares likes, comments and the four hour
        // rows.
        assertEquals(expectedTable("noah.reed", false), rows(table));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_user_is_private).getVisibility());

        // each row runs across: my value under my picture, the label in the middle, theirs under their picture
        RecyclerView rows = activity.findViewById(R.id.relation_inner_rcy);
        // Adapter position 0 is the header with the two pictures and position 2 is the likes row;
        // laidOut lays each out at the list's width so the offsets read by centerX are real.
        View header = laidOut(bind(rows, 0), rows.getWidth()), row = laidOut(bind(rows, 2), rows.getWidth());
        // The 2 pixel tolerance absorbs rounding when widths are halved.
        assertEquals(centerX(header, R.id.cell_relation_inner_profile_me), centerX(row, R.id.cell_relation_inner_opinion_me), 2);
        // The label cell sits in the middle of the list's width.
        assertEquals(rows.getWidth() / 2f, centerX(row, R.id.cell_relation_inner_opinion_common), 2);
        assertEquals(centerX(header, R.id.cell_relation_inner_profile_another), centerX(row, R.id.cell_relation_inner_opinion_another), 2);
    }

    @Test
    public void privateAccountShowsOnlyMySideAndTheInvitePanel() {
        RecyclerView list = openRelations();
        bind(list, positionOf(list, "zoe.lane")).itemView.performClick();
        List<String[]> table = waitForTable();

        // zoe.lane follows the owner, who does not follow her back.
        assertRow(table.get(0), R.string.txt_relation_inner_following_state,
                activity.getString(R.string.txt_relation_inner_following),
                activity.getString(R.string.txt_relation_inner_not_following));
        // With isPrivate set, expectedTable leaves the other side as "", so only my column has
        // values.
        assertEquals(expectedTable("zoe.lane", true), rows(table));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_is_private).getVisibility());
        assertEquals(activity.getString(R.string.txt_relation_inner_user_is_private, "zoe.lane"),
                ((TextView) activity.findViewById(R.id.relation_inner_txt_user_is_private)).getText().toString());
    }

    @Test
    public void searchFindsAnAccountOutsideTheListAndOpensItsTable() {
        RecyclerView list = openRelations();
        EditText search = activity.findViewById(R.id.relation_edt);

        search.setText("dan");
        // The search runs asynchronously; the list swaps to a search adapter once results arrive.
        waitUntil(() -> list.getAdapter() instanceof StorySearchAdapter);
        // Only one account matches "dan", and it is not among the people in the dashboard.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("dan.cho", text(bind(list, 0), R.id.cell_story_search_username));
        // The search field must stay above the results list.
        assertBelow(search, list);

        search.setText("");
        // Clearing the field brings the dashboard adapter back at once, with no wait.
        assertTrue(list.getAdapter() instanceof RelationDashboardAdapter);

        search.setText("dan");
        waitUntil(() -> list.getAdapter() instanceof StorySearchAdapter);
        bind(list, 0).itemView.performClick();
        List<String[]> table = waitForTable();
        String notFollowing = activity.getString(R.string.txt_relation_inner_not_following);
        // dan.cho and the owner follow neither way, so both sides read "not following".
        assertRow(table.get(0), R.string.txt_relation_inner_following_state, notFollowing, notFollowing);
        assertEquals(expectedTable("dan.cho", false), rows(table));
    }

    // ------------------------------------------------------------------------------------------

    private RecyclerView openRelations() {
        // The home screen comes from MediaTest.syncedHome, so the server data is already loaded
        // before the relations screen opens.
        activity = MediaTest.syncedHome(this);
        RelationDashboardFragment relations = new RelationDashboardFragment();
        // commitNow creates the fragment's view before getView is called on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, relations).commitNow();
        RecyclerView list = relations.getView().findViewById(R.id.relation_rcy);
        // The dashboard adapter is set asynchronously, so the list is returned only once it is in
        // place.
        waitUntil(() -> list.getAdapter() instanceof RelationDashboardAdapter);
        return list;
    }

    /** The middle of the view, across its row. */
    private static float centerX(View row, int id) {
        // Sums getLeft of the view and each ancestor below row to get its left edge in row
        // coordinates. For example, a view at left 10 inside a parent at left 100 gives 110, and a
        // width of 80 adds 40, so the result is 150. The view must be a descendant of row, or the
        // loop climbs past it.
        float x = 0;
        View view = row.findViewById(id);
        for (View v = view; v != row; v = (View) v.getParent())
            x += v.getLeft();
        return x + view.getWidth() / 2f;
    }

    private static int positionOf(RecyclerView list, String username) {
        // Starts at 1 to skip the header row.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++)
            if (username.equals(text(bind(list, i), R.id.cell_relation_dashboard_username)))
                return i;
        throw new AssertionError(username + " not in the list");
    }

    /** The rows under the header as {me, label, another}, once the table is shown. */
    private List<String[]> waitForTable() {
        // The inner fragment replaces the dashboard and fills its adapter asynchronously, so all
        // three conditions are polled.
        waitUntil(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            return shown instanceof RelationInnerFragment && shown.getView() != null
                    && ((RecyclerView) shown.getView().findViewById(R.id.relation_inner_rcy)).getAdapter() instanceof RelationInnerAdapter;
        });
        RecyclerView table = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)
                .getView().findViewById(R.id.relation_inner_rcy);
        List<String[]> rows = new ArrayList<>();
        // Skips adapter position 0, the pictures header, so index 0 of the result is the
        // following-state row.
        for (int i = 1; i < table.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = bind(table, i);
            rows.add(new String[]{text(row, R.id.cell_relation_inner_opinion_me),
                    text(row, R.id.cell_relation_inner_opinion_common), text(row, R.id.cell_relation_inner_opinion_another)});
        }
        return rows;
    }

    private void assertRow(String[] row, int label, String me, String another) {
        // Compared as lists because arrays are compared by identity in assertEquals.
        assertEquals(Arrays.asList(me, activity.getString(label), another), Arrays.asList(row));
    }

    /**
     * The table rows 1-6 as the data gives them, by the screen's rule: on my side what the person
     * did on my posts (a like at the post's time, a comment at its own), on the other side what I
     * did on theirs; the "most" hour is the hour of the latest time, the "least" of the earliest.
     */
    private List<List<String>> expectedTable(String username, boolean isPrivate) {
        ReplacementServer.Data data = server.data();
        String owner = data.owner;
        List<Long> myLikes = new ArrayList<>(), myComments = new ArrayList<>();
        List<Long> otherLikes = new ArrayList<>(), otherComments = new ArrayList<>();
        // On the owner's posts, the person's likes are stamped with the post's taken_at and their
        // comments with the comment's own time. On the person's posts, the owner's likes and
        // comments are collected the same way. Posts by anyone else are ignored.
        for (ReplacementServer.Post p : data.posts) {
            if (p.user.equals(owner)) {
                if (p.likers.contains(username)) myLikes.add(p.taken_at);
                for (ReplacementServer.Comment c : p.comments)
                    if (c.user.equals(username)) myComments.add(c.at);
            } else if (p.user.equals(username)) {
                if (p.likers.contains(owner)) otherLikes.add(p.taken_at);
                for (ReplacementServer.Comment c : p.comments)
                    if (c.user.equals(owner)) otherComments.add(c.at);
            }
        }
        List<List<String>> all = new ArrayList<>();
        // The private account shows "" on the other side for every row.
        all.add(row(R.string.txt_relation_inner_likes, String.valueOf(myLikes.size()), isPrivate ? "" : String.valueOf(otherLikes.size())));
        all.add(row(R.string.txt_relation_inner_comments, String.valueOf(myComments.size()), isPrivate ? "" : String.valueOf(otherComments.size())));
        all.add(row(R.string.txt_relation_inner_most_liked_hour, hour(myLikes, true, true), isPrivate ? "" : hour(otherLikes, true, true)));
        all.add(row(R.string.txt_relation_inner_most_commented_hour, hour(myComments, true, false), isPrivate ? "" : hour(otherComments, true, false)));
        all.add(row(R.string.txt_relation_inner_least_liked_hour, hour(myLikes, false, true), isPrivate ? "" : hour(otherLikes, false, true)));
        all.add(row(R.string.txt_relation_inner_least_commented_hour, hour(myComments, false, false), isPrivate ? "" : hour(otherComments, false, false)));
        return all;
    }

    private List<String> row(int label, String me, String another) {
        return Arrays.asList(me, activity.getString(label), another);
    }

    /** Rows 1-6 (likes, comments and the four hours) as lists. */
    private static List<List<String>> rows(List<String[]> table) {
        // subList(1, size) drops the following-state row; the table must have at least one row.
        List<List<String>> rows = new ArrayList<>();
        for (String[] row : table.subList(1, table.size()))
            rows.add(Arrays.asList(row));
        return rows;
    }

    private String hour(List<Long> times, boolean latest, boolean likes) {
        // With no times, the row shows the "no like" or "no comment" text instead of an hour
        // range.
        if (times.isEmpty())
            return activity.getString(likes ? R.string.txt_relation_inner_no_like : R.string.txt_relation_inner_no_comment);
        // Times are in seconds and Date takes milliseconds: 7200 becomes 7,200,000.
        long t = (latest ? Collections.max(times) : Collections.min(times)) * 1000;
        // "00" holds no pattern letters, so the minutes always print as ":00" and only the hour
        // varies.
        SimpleDateFormat format = new SimpleDateFormat("HH:00");
        // Adds one hour for the end of the range: 7200 s in UTC gives "02:00 - 03:00", and a time
        // at 23:xx gives "23:00 - 00:00".
        return format.format(new Date(t)) + " - " + format.format(new Date(t + 3600_000));
    }
}
