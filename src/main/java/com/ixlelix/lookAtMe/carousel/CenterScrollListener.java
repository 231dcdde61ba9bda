/*
 * Snaps a carousel to an item once a drag or fling has finished, smooth-scrolling by the offset
 * the CarouselLayoutManager reports for centering.
 */
package com.ixlelix.lookAtMe.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * False once a drag or fling has started and no centering scroll has been issued for it yet.
     */
    private boolean mAutoSet = true;


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager nothing is snapped, and the flag is reset.
        if (!(manager instanceof CarouselLayoutManager)) {
            mAutoSet = true;
            return;
        }
        CarouselLayoutManager lm = (CarouselLayoutManager) manager;
        if (!mAutoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
            int scrollNeed = lm.getOffsetCenterView();
            if (lm.getOrientation() == RecyclerView.HORIZONTAL) {
                recyclerView.smoothScrollBy(scrollNeed, 0);
            } else {
                recyclerView.smoothScrollBy(0, scrollNeed);
            }
            mAutoSet = true;
        }
        if ((RecyclerView.SCROLL_STATE_DRAGGING == newState)
                || (RecyclerView.SCROLL_STATE_SETTLING == newState)) {
            mAutoSet = false;
        }
    }
}
