/*
 * Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting), a library that is not
 * served here. The app makes one (new ColorTemplate()) and reads COLORFUL_COLORS for setColors: a
 * palette of clear, distinct colours.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(213, 62, 79), Color.rgb(244, 140, 60), Color.rgb(230, 190, 40),
            Color.rgb(90, 170, 90), Color.rgb(50, 130, 190)
    };
}
