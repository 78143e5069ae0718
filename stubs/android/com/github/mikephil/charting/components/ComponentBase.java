/*
 * Stand-in for MPAndroidChart's common chart component base (com.github.mikephil.charting), a
 * library that is not served here. The app does not name it; axes, Description and Legend share it:
 * whether the part is shown (setEnabled), its text size and text colour.
 */
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mTextSize = dpToPx(10f);
    protected int mTextColor = Color.DKGRAY;

    protected static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        mTextSize = dpToPx(size);
    }

    /** Size in px. */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
