/*
 * Checks the carousel layout manager, its zoom listener and its centring scroll listener together,
 * on a ten-item horizontal list laid out in a real activity. The centred item must be drawn at
 * full scale with its neighbours shrunk. A scroll that ends between items must be snapped so that
 * an item again sits exactly at the centre.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.carousel.CarouselLayoutManager;
import com.ixlelix.lookAtMe.carousel.CarouselZoomPostLayoutListener;
import com.ixlelix.lookAtMe.carousel.CenterScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The carousel: a 300 px list of 100 px items, zoomed by their distance from the centre and snapped to it. */
@RunWith(RobolectricTestRunner.class)
public class CarouselTest {

    @Test
    public void theCentredItemIsFullSizeAndAScrollThatStopsOffCentreIsBroughtBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        CarouselLayoutManager manager = new CarouselLayoutManager(activity, RecyclerView.HORIZONTAL);
        manager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        list.setLayoutManager(manager);
        // The snap comes from this listener reacting to the end of the scroll; the test never
        // requests a snap itself.
        list.addOnScrollListener(new CenterScrollListener());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Items are a fixed 100 by 100 px, so three of them fill the 300 px list.
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        // At 300 px wide the list's centre is at 150 px, the middle of the second item's 100 to
        // 200 span.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 100));
        // Runs the pending layout so that children and their scales exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // the second item (100 to 200 px) is centred
        assertEquals(0, manager.getOffsetCenterView());
        assertEquals(1f, scale(list, 1), 0.001f);
        // Neighbours one item away from the centre must be shrunk below 0.7.
        assertTrue(scale(list, 0) < 0.7f && scale(list, 2) < 0.7f);

        // a scroll of 60 px stops with the third item 40 px right of the centre; it is brought to the centre
        list.smoothScrollBy(60, 0);
        // Five seconds of looper time let the smooth scroll, and the snap that follows it, run to
        // completion. After 60 px the second item spans 40 to 140 (centre 90, 60 px off) and the
        // third spans 140 to 240 (centre 190, 40 px off), so the third item is the nearer one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The idle state shows that the snap scroll has ended too, not only the first scroll.
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        assertEquals(0, manager.getOffsetCenterView());
        assertEquals(1f, scale(list, 2), 0.001f);
        assertTrue(scale(list, 1) < 0.7f && scale(list, 3) < 0.7f);
    }

    private static float scale(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.getScaleX();
    }
}
