/*
 * Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting), a library that is not
 * served here. The app keeps LineDataSets in lists of this type and hands them to LineData; the
 * LineChart reads the line's look through it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {

    LineDataSet.Mode getMode();

    float getLineWidth();

    float getCircleRadius();

    int getCircleColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    Drawable getFillDrawable();

    DashPathEffect getDashPathEffect();
}
