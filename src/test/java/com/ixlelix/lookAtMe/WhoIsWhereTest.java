package com.ixlelix.lookAtMe;

import static com.ixlelix.lookAtMe.MediaTest.assertBelow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.fragment.WhoIsWhereDetailFragment;
import com.ixlelix.lookAtMe.fragment.WhoIsWhereFragment;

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
 * Who is where on the replacement server: "harbor" finds Blue Harbor Cafe and Harbor Lighthouse.
 * The recent posts at Blue Harbor Cafe come in two pages (10 + 8; the private ada.quinn's and the
 * blocking vic.hollow's posts are left out), newest first; the owner posted there twice.
 */
@RunWith(RobolectricTestRunner.class)
public class WhoIsWhereTest extends AppTestBase {

    private static final List<String> PAGE_1 = List.of("kai.north", "city.lights.daily", "gus.mendel", "max.stone",
            "june.park", "lia.santos", "noah.reed", "dan.cho", "iris.vale", "theo.lund");
    private static final List<String> PAGE_2 = List.of("eva.roth", "oscar.nyman", "milo.hart", "omar.price",
            "eli.brook", "travel.with.tom", "lena.marsh");

    private MenuActivity activity;

    @Before
    public void home() {
        signIn();
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void searchShowsTheMatchingPlaces() {
        RecyclerView places = search("harbor");

        assertEquals(List.of("Blue Harbor Cafe", "Harbor Lighthouse"), texts(places, R.id.cell_who_is_where_txt_title));
        assertEquals("12 Quay Street, Port Alder", text(bind(places, 0), R.id.cell_who_is_where_txt_subtitle));
        assertBelow(activity.findViewById(R.id.who_is_where_edt), places);
    }

    @Test
    public void placeShowsItsPostersOfBothPagesOncePerPerson() {
        RecyclerView posters = openPlace();

        List<String> expected = new ArrayList<>(PAGE_1);
        expected.addAll(PAGE_2);
        assertEquals(expected, texts(posters, R.id.cell_who_is_where_detail_txt_username));
        assertEquals("Kai North", text(bind(posters, 0), R.id.cell_who_is_where_detail_txt_fullname));
        assertBelow(activity.findViewById(R.id.who_is_where_detail_edt), posters);
    }

    @Test
    public void usernameFilterNarrowsThePostersOfBothPages() {
        RecyclerView posters = openPlace();
        EditText filter = ((Fragment) screen()).getView().findViewById(R.id.who_is_where_detail_edt);

        filter.setText("MA ");
        List<String> matching = List.of("max.stone", "oscar.nyman", "omar.price", "lena.marsh");
        assertEquals(matching, texts(posters, R.id.cell_who_is_where_detail_txt_username));
        List<String> shown = shown(posters, R.id.cell_who_is_where_detail_txt_username);
        assertEquals(matching.subList(0, shown.size()), shown);

        filter.setText("");
        assertEquals(PAGE_1.size() + PAGE_2.size(), posters.getAdapter().getItemCount());
        // the rows on screen are the full list again, each poster once and in order
        shown = shown(posters, R.id.cell_who_is_where_detail_txt_username);
        assertEquals(PAGE_1.subList(0, shown.size()), shown);
    }

    // ---------------------------------------------------------------- helpers

    private RecyclerView search(String query) {
        WhoIsWhereFragment search = new WhoIsWhereFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, search)
                .addToBackStack("fragment").commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView places = search.getView().findViewById(R.id.who_is_where_rcy);
        // the screen first lists the places of "a"
        waitUntil(() -> places.getAdapter() != null);
        RecyclerView.Adapter<?> first = places.getAdapter();
        ((EditText) search.getView().findViewById(R.id.who_is_where_edt)).setText(query);
        waitUntil(() -> places.getAdapter() != first);
        return places;
    }

    private RecyclerView openPlace() {
        RecyclerView places = search("harbor");
        bind(places, 0).itemView.performClick();
        waitUntil(() -> screen() instanceof WhoIsWhereDetailFragment);
        RecyclerView posters = ((Fragment) screen()).getView().findViewById(R.id.who_is_where_detail_rcy);
        waitUntil(() -> posters.getAdapter() != null && posters.getAdapter().getItemCount() == PAGE_1.size() + PAGE_2.size());
        return posters;
    }

    private Object screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts.add(text(bind(list, i), id));
        return texts;
    }

    /** The rows the list shows after its next layout, top to bottom (at least one). */
    private static List<String> shown(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
