package com.ixlelix.lookAtMe.entity;

/**
 * Pairs one tag or filter text with its int count, which defaults to 0.
 */
public class TagsAndFilterEntity {
    private String text;
    private int count;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
