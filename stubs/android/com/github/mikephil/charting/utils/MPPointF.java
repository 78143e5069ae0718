/*
 * Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting), a library that is not
 * served here. The x axis renderer passes one to drawLabel as the label's anchor: the fraction of
 * the label's width (x) and height (y) that sits on the given point.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
