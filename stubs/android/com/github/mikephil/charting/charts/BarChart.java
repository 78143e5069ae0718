/*
 * Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting), a library that is not
 * served here. Written from the app's calls (the chart settings are in BarLineChartBase): a view
 * that draws each entry of its BarData as a plain bar from 0 to its y, in its data set's colour.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getXRangePadding() {
        return mData != null ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas c) {
        float half = mData.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setPathEffect(null);
        for (IBarDataSet set : mData.getDataSets()) {
            if (set == null) {
                continue;
            }
            int count = set.getEntryCount();
            float[] tops = new float[count * 2];
            float[] bar = new float[4];
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                bar[0] = e.getX() - half;
                bar[1] = e.getY();
                bar[2] = e.getX() + half;
                bar[3] = 0f;
                mLeftAxisTransformer.pointValuesToPixel(bar);
                tops[i * 2] = (bar[0] + bar[2]) / 2f;
                tops[i * 2 + 1] = bar[1];
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(bar[0], Math.min(bar[1], bar[3]), bar[2], Math.max(bar[1], bar[3]), mRenderPaint);
            }
            drawValues(c, set, tops);
        }
    }
}
