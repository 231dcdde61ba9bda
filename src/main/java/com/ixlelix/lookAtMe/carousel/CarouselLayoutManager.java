/*
 * After every layout pass and scroll, transformChildren measures how far each shown child's centre
 * is from the centre of the padded area. It divides that distance by the child's size and applies
 * the scale and translation the listener returns. getOffsetCenterView uses the same distance to
 * find how far to scroll to centre the nearest child. Setting a listener requests a new layout so
 * the transform applies at once.
 */
package com.ixlelix.lookAtMe.carousel;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list along one orientation whose shown children are transformed by a PostLayoutListener after each
 * layout and scroll, according to their distance from the centre in item positions.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    /**
     * While this is null no transform runs, and children keep the values last set on them.
     */
    private PostLayoutListener postLayoutListener;

    public CarouselLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The transform runs after the base scroll, so it uses the children's new positions.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    /** The scroll distance that brings the child nearest the centre to the centre. */
    public int getOffsetCenterView() {
        int offset = 0;
        // The first child seeds offset, and any child closer in absolute terms replaces it;
        // offsets -30, 120 and -200 give -30. With no children the result is 0.
        for (int i = 0; i < getChildCount(); i++) {
            int childOffset = offsetFromCenter(getChildAt(i));
            if (i == 0 || Math.abs(childOffset) < Math.abs(offset))
                offset = childOffset;
        }
        return offset;
    }

    private int offsetFromCenter(View child) {
        // Child centre minus the centre of the padded area: left 100, right 300 and a width of 400
        // with no padding give 200 - 200 = 0.
        if (getOrientation() == HORIZONTAL)
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - (getPaddingLeft() + getWidth() - getPaddingRight()) / 2;
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2 - (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
    }

    private void transformChildren() {
        if (postLayoutListener == null)
            return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            // Distance measured in item sizes: a 200-pixel child whose centre is 100 pixels right
            // of centre gives 0.5. A zero size gives 0 rather than a division by zero.
            float diff = size == 0 ? 0 : offsetFromCenter(child) / (float) size;
            ItemTransformation transformation = postLayoutListener.transformChild(child, diff, getOrientation());
            // Values are replaced on every pass, not added to the previous ones.
            child.setScaleX(transformation.scaleX);
            child.setScaleY(transformation.scaleY);
            child.setTranslationX(transformation.translationX);
            child.setTranslationY(transformation.translationY);
        }
    }
}
