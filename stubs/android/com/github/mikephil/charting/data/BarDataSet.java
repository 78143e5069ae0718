/*
 * Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting), a library that is not
 * served here. Written from the app's calls: new BarDataSet(entries, label), setColor, setDrawValues.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
