/*
 * Wraps one int count, 0 until set; MediaEntity uses it for both likes and comments.
 */
package com.ixlelix.lookAtMe.entity;

public class MediaCountEntity {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
