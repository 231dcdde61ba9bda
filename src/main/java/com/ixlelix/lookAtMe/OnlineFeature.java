/*
 * Holds a text resource id and an image resource id that describe one feature page, exposed
 * through getters.
 */
package com.ixlelix.lookAtMe;

public class OnlineFeature {
    int textResource;
    int imageResource;

    public OnlineFeature(int textResource, int imageResource) {
        this.textResource = textResource;
        this.imageResource = imageResource;
    }

    public int getTextResource() {
        return textResource;
    }

    public int getImageResource() {
        return imageResource;
    }
}
