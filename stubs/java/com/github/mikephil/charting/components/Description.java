// Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart, not served by any registry reached here):
// the chart's description text, drawn at the bottom right while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Starts empty here, while the library's default text is Description Label.
     */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
