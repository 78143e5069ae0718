/*
 * Stand-in for MPAndroidChart's IBarDataSet (com.github.mikephil.charting), a library that is not
 * served here. The app holds its BarDataSet under this type and hands it to BarData.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
