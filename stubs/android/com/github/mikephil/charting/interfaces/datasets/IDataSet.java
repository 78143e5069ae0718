/*
 * Stand-in for MPAndroidChart's data set interface (com.github.mikephil.charting), a library that
 * is not served here. The app does not name it; ILineDataSet and IBarDataSet share it, and the
 * charts read their entries, colours and ranges through it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    int getColor(int index);

    boolean isDrawValuesEnabled();
}
