/*
 * Stand-in for MPAndroidChart's common chart data base (com.github.mikephil.charting), a library
 * that is not served here. The app does not name it; LineData and BarData share it. It keeps the
 * data sets a chart draws.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            if (set != null) {
                count += set.getEntryCount();
            }
        }
        return count;
    }
}
