/*
 * Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting), a library that is not
 * served here. Written from the app's call new BarData(IBarDataSet): the bars a BarChart draws.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;

public class BarData extends ChartData<IBarDataSet> {

    /** Width of one bar, in x units. */
    private static final float BAR_WIDTH = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public float getBarWidth() {
        return BAR_WIDTH;
    }
}
