/*
 * Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting), a library that is not
 * served here. Written from the app's calls: new BarEntry(x, y), getY(). One bar of a bar chart.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
