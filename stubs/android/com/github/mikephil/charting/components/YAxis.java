/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), a library that is not served
 * here. Written from the app's calls: getAxisDependency(), setStartAtZero, setAxisMinimum,
 * setAxisMaximum, and the axis settings of AxisBase and ComponentBase.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Which side of the chart the axis sits on. */
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency mAxisDependency;
    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** true fixes the bottom of the axis at 0; false lets it follow the data again. */
    public void setStartAtZero(boolean startAtZero) {
        mAxisMinimum = startAtZero ? 0f : Float.NaN;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The fixed minimum, or NaN when the data decides. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** The fixed maximum, or NaN when the data decides. */
    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
