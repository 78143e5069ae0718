/*
 * Stand-in for MPAndroidChart's MarkerView (com.github.mikephil.charting), a library that is not
 * served here. The app's CustomMarkerView extends it: super(context, layoutResource) inflates the
 * layout into this view, findViewById finds its parts, and refreshContent(Entry, Highlight) fills
 * them for the selected value. The charts draw it above the selected point.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Called with the selected value before each draw. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** Draws the marker centred over (posX, posY), kept inside the canvas. */
    public void draw(Canvas canvas, float posX, float posY) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        float left = posX - getWidth() / 2f;
        float top = posY - getHeight();
        left = Math.max(0f, Math.min(left, canvas.getWidth() - getWidth()));
        top = Math.max(0f, top);
        int saved = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
