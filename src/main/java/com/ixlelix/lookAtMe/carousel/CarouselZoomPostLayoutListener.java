/*
 * Shrinks carousel items the farther they are from the center and shifts each one along the scroll
 * axis by half the size it lost.
 */
package com.ixlelix.lookAtMe.carousel;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        // At the center atan(1) is π/4, giving scale 1; at distance 1, atan(2) is about 1.107,
        // giving scale about 0.59; larger distances approach 0.
        float scale = (float) ((-StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1) * 2 / Math.PI + 1) * 2); //+1 to avoid the apex
        float dX = 0, dY = 0;
        if (CarouselLayoutManager.VERTICAL == orientation) {
            dY = Math.signum(itemPositionToCenterDiff) * (child.getMeasuredHeight() * (1 - scale) / 2f);
        } else {
            dX = Math.signum(itemPositionToCenterDiff) * (child.getMeasuredWidth() * (1 - scale) / 2f);
        }
        return new ItemTransformation(scale, scale, dX, dY);
    }
}
