/*
 * Stand-in for MPAndroidChart's XAxisRenderer (com.github.mikephil.charting), a library that is not
 * served here. The app's CustomXAxisRenderer extends it through XAxisRenderer(ViewPortHandler, XAxis,
 * Transformer) and is handed to the charts with setXAxisRenderer. It draws the x grid lines and the
 * x labels of the value window the chart shows; each label goes through drawLabel, which a subclass
 * may override (the app's renderer draws two-line labels).
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mGridPaint.setStrokeWidth(1f);
    }

    /** The values at which labels and grid lines go, for the window the chart shows. */
    protected float[] computePositions() {
        float min = mTrans.pixelToXValue(mViewPortHandler.contentLeft());
        float max = mTrans.pixelToXValue(mViewPortHandler.contentRight());
        return mXAxis.getLabelPositions(min, max);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        float[] pt = new float[2];
        for (float position : computePositions()) {
            pt[0] = position;
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float gap = mXAxis.getTextSize() / 3f;
        MPPointF anchor;
        float y;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            anchor = new MPPointF(0.5f, 0f);
            y = mViewPortHandler.contentBottom() + gap;
        } else {
            anchor = new MPPointF(0.5f, 1f);
            y = mViewPortHandler.contentTop() - gap;
        }
        float[] positions = computePositions();
        float[] pt = new float[2];
        for (int i = 0; i < positions.length; i++) {
            pt[0] = positions[i];
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            float x = pt[0];
            String label = mXAxis.getFormattedLabel(positions[i]);
            if (label == null) {
                continue;
            }
            if (mXAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == positions.length - 1)) {
                float half = mAxisLabelPaint.measureText(label) / 2f;
                if (x - half < mViewPortHandler.contentLeft()) {
                    x = mViewPortHandler.contentLeft() + half;
                } else if (x + half > mViewPortHandler.contentRight()) {
                    x = mViewPortHandler.contentRight() - half;
                }
            }
            drawLabel(c, label, x, y, anchor, 0f);
        }
    }

    /** Draws one label with its anchor at (x, y); y is the top of the label for a bottom axis. */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
