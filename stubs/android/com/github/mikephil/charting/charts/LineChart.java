/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), a library that is not
 * served here. Written from the app's calls (the chart settings are in BarLineChartBase): a view
 * that draws each LineDataSet of its LineData as a plain line, straight or smoothed, dashed when
 * asked, filled below with the fill colour or drawable, with circles at the points.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a path through its pixel-mapped points, with optional fill and circles.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private static final int FILL_ALPHA = 85;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas c) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set == null || set.getEntryCount() == 0) {
                continue;
            }
            int count = set.getEntryCount();
            float[] pts = new float[count * 2];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                pts[i * 2] = e.getX();
                pts[i * 2 + 1] = e.getY();
            }
            // Always uses the left-axis transformer, unlike the library, which maps each set with
            // the transformer of its own axis.
            mLeftAxisTransformer.pointValuesToPixel(pts);

            Path line = new Path();
            line.moveTo(pts[0], pts[1]);
            for (int i = 1; i < count; i++) {
                float x0 = pts[i * 2 - 2];
                float y0 = pts[i * 2 - 1];
                float x1 = pts[i * 2];
                float y1 = pts[i * 2 + 1];
                // STEPPED and HORIZONTAL_BEZIER draw straight lines here, unlike the library.
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float dx = (x1 - x0) / 3f;
                    line.cubicTo(x0 + dx, y0, x1 - dx, y1, x1, y1);
                } else {
                    line.lineTo(x1, y1);
                }
            }

            if (set.isDrawFilledEnabled()) {
                RectF content = mViewPortHandler.getContentRect();
                Path fill = new Path(line);
                fill.lineTo(pts[count * 2 - 2], content.bottom);
                fill.lineTo(pts[0], content.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int saved = c.save();
                    c.clipPath(fill);
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(c);
                    c.restoreToCount(saved);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setPathEffect(null);
                    mRenderPaint.setColor(set.getFillColor());
                    // A fixed alpha is used, unlike the library, which takes each set's own fill
                    // alpha.
                    mRenderPaint.setAlpha(FILL_ALPHA);
                    c.drawPath(fill, mRenderPaint);
                }
            }

            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
            mRenderPaint.setPathEffect(set.getDashPathEffect());
            mRenderPaint.setColor(set.getColor(0));
            c.drawPath(line, mRenderPaint);
            mRenderPaint.setPathEffect(null);

            if (set.isDrawCirclesEnabled()) {
                float radius = dp(set.getCircleRadius());
                mRenderPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    mRenderPaint.setColor(set.getCircleColor());
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius, mRenderPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mRenderPaint.setColor(Color.WHITE);
                        // The hole is always white at half the radius, unlike the library, which
                        // uses each set's hole colour and hole radius.
                        c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius / 2f, mRenderPaint);
                    }
                }
            }
            drawValues(c, set, pts);
        }
    }
}
