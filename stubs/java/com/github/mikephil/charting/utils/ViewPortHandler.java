// Stand-in for MPAndroidChart's ViewPortHandler (com.github.PhilJay:MPAndroidChart, not served by any registry reached here):
// passed to ValueFormatter.getFormattedValue; carries nothing the app reads.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
