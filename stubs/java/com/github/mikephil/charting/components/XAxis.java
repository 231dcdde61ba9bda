// Stand-in for MPAndroidChart's XAxis (com.github.PhilJay:MPAndroidChart, not served by any registry reached here):
// the x axis and where its labels go.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.TOP;

    public enum XAxisPosition {
        /**
         * Only two of the library's five x-axis positions exist here.
         */
        TOP, BOTTOM
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
