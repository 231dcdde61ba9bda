package com.ixlelix.lookAtMe.carousel;

/** How a carousel child is drawn: its scale and its shift, applied by CarouselLayoutManager. */
public class ItemTransformation {

    final float scaleX;
    final float scaleY;
    final float translationX;
    final float translationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }
}
