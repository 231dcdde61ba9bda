/*
 * Pairs a display text with a float percent for one dashboard cell.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * Text and progress of one relation cell on the dashboard.
 */
public class PercentEntity {
    private String text;
    // progress of the cell's ring, 0..100
    private float percent;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

}
