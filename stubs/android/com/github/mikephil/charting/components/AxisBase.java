/*
 * Stand-in for MPAndroidChart's common axis base (com.github.mikephil.charting), a library that is
 * not served here. The app does not name it; XAxis and YAxis share it. It keeps what the app sets on
 * an axis (grid lines and their colour, granularity, label count, value formatter) and works out
 * where the labels go and what they say.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private static final int MAX_LABELS = 200;

    protected int mGridColor = Color.GRAY;
    protected boolean mDrawGridLines = true;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected ValueFormatter mValueFormatter;
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#.##");

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /** Smallest step between two labels, used while granularity is enabled. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread evenly over the shown range. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value);
        }
        return mDefaultFormat.format(value);
    }

    /** The values at which labels go for the shown range min..max. */
    public float[] getLabelPositions(float min, float max) {
        int count = Math.max(2, mLabelCount);
        float range = max - min;
        if (!(range > 0f)) {
            return new float[]{min};
        }
        if (mForceLabels) {
            float[] positions = new float[count];
            float step = range / (count - 1);
            for (int i = 0; i < count; i++) {
                positions[i] = min + step * i;
            }
            return positions;
        }
        double raw = range / (count - 1);
        if (mGranularityEnabled && raw < mGranularity) {
            raw = mGranularity;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
        double first = Math.ceil(min / step) * step;
        int number = 0;
        for (double v = first; v <= max + step * 1e-4 && number < MAX_LABELS; v += step) {
            number++;
        }
        float[] positions = new float[number];
        for (int i = 0; i < number; i++) {
            positions[i] = (float) (first + step * i);
        }
        return positions;
    }
}
