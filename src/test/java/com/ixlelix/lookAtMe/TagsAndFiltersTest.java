/*
 * Tests the tags and filters screens once the home's sync has stored the owner's posts. syncedHome
 * signs in and waits until isMediasOk. openSummary then puts a TagsAndFilterFragment in
 * main_fragment and waits until the header and the first cell are filled. In the summary grid,
 * cell 0 is the profile header and cells 1 to 4 are the top filter and top tag, by likes and by
 * comments. Only the filter cells open TagsAndFiltersInnerFragment. Every wait allows 20 seconds
 * of wall-clock time.
 */
package com.ixlelix.lookAtMe;

import static com.ixlelix.lookAtMe.MediaTest.assertWholeWords;
import static com.ixlelix.lookAtMe.MediaTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.fragment.TagsAndFilterFragment;
import com.ixlelix.lookAtMe.fragment.TagsAndFiltersInnerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Tags and filters on the replacement server's data, after the home screen's sync stored the
 * owner's 24 posts. A post's filter is its filter_type id; its tags are its caption's #hashtags.
 * Likes per filter: 0: 62, 112: 34, 612: 30, 616: 28, 603: 24, 615: 5; comments per filter: 0: 23.
 * Likes per tag: harbor 67 first; comments per tag: hiking 18 first.
 */
@RunWith(RobolectricTestRunner.class)
public class TagsAndFiltersTest extends AppTestBase {

    private MenuActivity activity;

    @Before
    public void syncedHome() {
        signIn();
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The summary is computed from the stored posts, so each test starts only after the home
        // reports its media sync done.
        waitUntil(() -> activity.isMediasOk());
    }

    @Test
    public void summaryShowsTheHeaderAndTheTopFilterAndTagByLikesAndByComments() {
        RecyclerView grid = openSummary();

        // Cell 0 is the profile header: the owner's name and two counts.
        assertEquals("lena.marsh", text(bind(grid, 0), R.id.profile_txt_full_name));
        assertEquals("21", text(bind(grid, 0), R.id.profile_txt_followed_by));
        assertEquals("18", text(bind(grid, 0), R.id.profile_txt_follows));
        assertCell(bind(grid, 1), activity.getString(R.string.txt_tags_and_filter_most_liked_filter), "0", "62");
        assertCell(bind(grid, 2), activity.getString(R.string.txt_tags_and_filter_most_commented_filter), "0", "23");
        assertCell(bind(grid, 3), activity.getString(R.string.txt_tags_and_filter_most_liked_tag), "#harbor", "67");
        assertCell(bind(grid, 4), activity.getString(R.string.txt_tags_and_filter_most_commented_tag), "#hiking", "18");
        // two cells to a row: each text takes the cell's width and breaks only between words
        for (int position = 1; position <= 4; position++)
            assertWholeWords(laidOut(bind(grid, position), grid.getWidth() / 2),
                    R.id.cell_tags_and_filter_title, R.id.cell_tags_and_filter_text, R.id.cell_tags_and_filters_count);

        // Offline, a pull ends with the no-connection message.
        goOffline();
        pullAndWaitForItsEnd(activity.findViewById(R.id.tags_and_filters_refresh));
    }

    @Test
    public void mostLikedFilterCellOpensEveryFilterWithItsLikes() {
        RecyclerView grid = openSummary();

        bind(grid, 1).itemView.performClick();
        // The click replaces the summary with the inner fragment, which receives the cell's title
        // as its argument.
        TagsAndFiltersInnerFragment inner = waitForScreen(TagsAndFiltersInnerFragment.class);

        assertEquals(activity.getString(R.string.txt_tags_and_filter_most_liked_filter),
                inner.getArguments().getString("BUNDLE_TAGS_AND_FILTER_INNER_TITLE"));
        RecyclerView list = inner.getView().findViewById(R.id.tags_and_filters_inner_rcy);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = bind(list, i);
            shown.add(text(row, R.id.cell_tags_and_filter_text) + ":" + text(row, R.id.cell_tags_and_filters_count));
        }
        // Every filter is listed, by likes, highest first: 62, 34, 30, 28, 24, 5.
        assertEquals(List.of("0:62", "112:34", "612:30", "616:28", "603:24", "615:5"), shown);
        // A list row is laid out at the list's full width, with the same whole-word rule.
        assertWholeWords(laidOut(bind(list, 0), list.getWidth()), R.id.cell_tags_and_filter_text, R.id.cell_tags_and_filters_count);
    }

    @Test
    public void tagCellsOpenNothing() {
        RecyclerView grid = openSummary();

        RecyclerView.ViewHolder tagCell = bind(grid, 3);
        tagCell.itemView.performClick();
        // Idling runs any transaction the click might have posted before the fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof TagsAndFilterFragment);
        // The arrow is INVISIBLE rather than GONE, so the cell keeps its space for it while
        // showing nothing to open.
        assertEquals(View.INVISIBLE, tagCell.itemView.findViewById(R.id.cell_tags_and_filters_img_right_icon).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private RecyclerView openSummary() {
        TagsAndFilterFragment summary = new TagsAndFilterFragment();
        // The summary is added with a back-stack entry. commit is asynchronous, so the looper is
        // idled before the view is read.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, summary)
                .addToBackStack("fragment").commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = summary.getView().findViewById(R.id.tags_and_filters_rcy);
        // Both the header's follows text and the first cell's count must be non-empty before the
        // tests read them.
        waitUntil(() -> grid.getAdapter() != null && !text(bind(grid, 0), R.id.profile_txt_follows).isEmpty()
                && !text(bind(grid, 1), R.id.cell_tags_and_filters_count).isEmpty());
        return grid;
    }

    private static void assertCell(RecyclerView.ViewHolder cell, String title, String text, String count) {
        assertEquals(title, text(cell, R.id.cell_tags_and_filter_title));
        assertEquals(text, text(cell, R.id.cell_tags_and_filter_text));
        assertEquals(count, text(cell, R.id.cell_tags_and_filters_count));
    }

    private <T extends Fragment> T waitForScreen(Class<T> type) {
        // Waits by type, because the click creates the fragment instance, not the test.
        waitUntil(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
    }

    private static void waitUntil(BooleanSupplier condition) {
        // A 20-second wall-clock limit, with the looper advanced 500 ms on each pass so delayed
        // tasks come due.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
