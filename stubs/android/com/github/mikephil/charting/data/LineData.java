/*
 * Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting), a library that is not
 * served here. Written from the app's call new LineData(ArrayList<ILineDataSet>): the lines a
 * LineChart draws.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
