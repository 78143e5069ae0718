/*
 * Stand-in for MPAndroidChart's common chart base (com.github.mikephil.charting), a library that is
 * not served here. The app does not name it; LineChart and BarChart share it. Written from the app's
 * calls on those charts: it is a view that keeps the data, axes, description, legend, formatters,
 * x axis renderer, marker and selection listener it is given, and the touch, drag, scale and zoom
 * settings. onDraw draws the grid, the y labels, the x labels (through the x axis renderer) and the
 * data (lines or bars, from the subclass) for the value window it shows: all of x, or at most
 * setVisibleXRangeMaximum of it, centred where centerViewTo put it. A tap selects the nearest value,
 * tells the listener and shows the marker there; a drag moves the window. No animation, no pinch zoom.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    private static final String NO_DATA_TEXT = "No chart data available.";

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected OnChartValueSelectedListener mSelectionListener;
    protected MarkerView mMarker;

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    /**
     * These four flags are stored but never read in this stub, so they change nothing;
     * MPAndroidChart scales on pinch and double tap according to them.
     */
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mAutoScaleMinMaxEnabled = false;
    private boolean mDrawBorders = false;
    private boolean mDrawGridBackground = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private final float[] mExtraOffsets = new float[4];
    private float mVisibleXRangeMaximum = 0f;
    private float mCenterX = Float.NaN;
    private int mAnimationMillisX;
    private int mAnimationMillisY;

    private Entry mHighlightedEntry;
    private Highlight mHighlight;

    private float mWindowMin;
    private float mWindowMax;
    private float mFullMin;
    private float mFullMax;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint();

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mGridPaint.setStrokeWidth(1f);
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Draws the data sets inside the view port. */
    protected abstract void drawData(Canvas c);

    /** Room added on each side of the x range, in x units. */
    protected float getXRangePadding() {
        return 0f;
    }

    public void setData(T data) {
        mData = data;
        mHighlightedEntry = null;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarkerView(MarkerView marker) {
        mMarker = marker;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
        invalidate();
    }

    /** Extra room around the view port, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    /** At most this much of x is shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Centres the shown window on xValue; y is not moved, the whole y range stays in view. */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // MPAndroidChart also centres on yValue, using the transformer of the given axis; this
        // stub ignores both arguments.
        mCenterX = xValue;
        invalidate();
    }

    /** Shows the window from the start of x again. */
    public void fitScreen() {
        mCenterX = Float.NaN;
        invalidate();
    }

    public void zoomOut() {
        // MPAndroidChart zooms out one step around the chart's centre; this stub has no zoom level
        // and only returns to the start of x, as fitScreen does.
        mCenterX = Float.NaN;
        invalidate();
    }

    /** Kept only: the chart is drawn at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // MPAndroidChart animates the drawing over these durations; this stub never reads them.
        mAnimationMillisX = durationMillisX;
        mAnimationMillisY = durationMillisY;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private boolean hasEntries() {
        return mData != null && mData.getEntryCount() > 0;
    }

    private void computeXRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set == null) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                min = Math.min(min, x);
                max = Math.max(max, x);
            }
        }
        float padding = getXRangePadding();
        mFullMin = min - padding;
        mFullMax = max + padding;
        if (mFullMax <= mFullMin) {
            mFullMin -= 0.5f;
            mFullMax += 0.5f;
        }
        float width = mFullMax - mFullMin;
        if (mVisibleXRangeMaximum > 0f && mVisibleXRangeMaximum < width) {
            width = mVisibleXRangeMaximum;
        }
        float low = Float.isNaN(mCenterX) ? mFullMin : mCenterX - width / 2f;
        low = Math.max(mFullMin, Math.min(low, mFullMax - width));
        mWindowMin = low;
        mWindowMax = low + width;
    }

    /** min and max of y over the data, or over the shown window with auto scale. */
    private float[] computeDataYRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set == null) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (mAutoScaleMinMaxEnabled && (e.getX() < mWindowMin || e.getX() > mWindowMax)) {
                    continue;
                }
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        return new float[]{min, max};
    }

    private float[] axisRange(YAxis axis, float[] data) {
        float min = data[0];
        float max = data[1];
        float space = (max - min) * 0.1f;
        if (space == 0f) {
            space = Math.max(1f, Math.abs(max) * 0.1f);
        }
        if (!Float.isNaN(axis.getAxisMinimum())) {
            min = axis.getAxisMinimum();
        } else {
            min -= space;
        }
        if (!Float.isNaN(axis.getAxisMaximum())) {
            max = axis.getAxisMaximum();
        } else {
            max += space;
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private float maxLabelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        mLabelPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float value : axis.getLabelPositions(range[0], range[1])) {
            String label = axis.getFormattedLabel(value);
            if (label != null) {
                width = Math.max(width, mLabelPaint.measureText(label));
            }
        }
        return width + dp(6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            mLabelPaint.setTextSize(dp(12f));
            mLabelPaint.setColor(Color.DKGRAY);
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mLabelPaint);
            mLabelPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        computeXRange();
        float[] dataY = computeDataYRange();
        float[] leftRange = axisRange(mAxisLeft, dataY);
        float[] rightRange = axisRange(mAxisRight, dataY);

        float xLabelHeight = mXAxis.isEnabled() ? mXAxis.getTextSize() * 1.5f : 0f;
        float left = getPaddingLeft() + dp(mExtraOffsets[0]) + maxLabelWidth(mAxisLeft, leftRange) + dp(2f);
        float top = getPaddingTop() + dp(mExtraOffsets[1]) + dp(4f)
                + (mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0f);
        float right = getWidth() - getPaddingRight() - dp(mExtraOffsets[2]) - maxLabelWidth(mAxisRight, rightRange) - dp(2f);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]) - dp(2f)
                - (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0f);
        if (right <= left || bottom <= top) {
            return;
        }
        mViewPortHandler.setContentRect(left, top, right, bottom);
        mLeftAxisTransformer.prepare(mWindowMin, mWindowMax, leftRange[0], leftRange[1]);
        mRightAxisTransformer.prepare(mWindowMin, mWindowMax, rightRange[0], rightRange[1]);

        if (mDrawGridBackground) {
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mBackgroundPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mViewPortHandler.getContentRect(), mBackgroundPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        drawYGridLines(canvas, mAxisLeft, leftRange, mLeftAxisTransformer);
        drawYGridLines(canvas, mAxisRight, rightRange, mRightAxisTransformer);

        int saved = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        canvas.restoreToCount(saved);

        if (mDrawBorders) {
            mGridPaint.setStyle(Paint.Style.STROKE);
            mGridPaint.setColor(Color.BLACK);
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridPaint);
            mGridPaint.setStyle(Paint.Style.FILL);
        }
        drawYLabels(canvas, mAxisLeft, leftRange, mLeftAxisTransformer);
        drawYLabels(canvas, mAxisRight, rightRange, mRightAxisTransformer);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawMarker(canvas);
    }

    private void drawYGridLines(Canvas canvas, YAxis axis, float[] range, Transformer transformer) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(axis.getGridColor());
        float[] pt = new float[2];
        for (float value : axis.getLabelPositions(range[0], range[1])) {
            pt[0] = mWindowMin;
            pt[1] = value;
            transformer.pointValuesToPixel(pt);
            canvas.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mGridPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] range, Transformer transformer) {
        if (!axis.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setColor(axis.getTextColor());
        boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mLabelPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = isLeft ? mViewPortHandler.contentLeft() - dp(4f) : mViewPortHandler.contentRight() + dp(4f);
        float[] pt = new float[2];
        for (float value : axis.getLabelPositions(range[0], range[1])) {
            String label = axis.getFormattedLabel(value);
            if (label == null) {
                continue;
            }
            pt[0] = mWindowMin;
            pt[1] = value;
            transformer.pointValuesToPixel(pt);
            canvas.drawText(label, x, pt[1] + axis.getTextSize() / 3f, mLabelPaint);
        }
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** Draws the value of each entry above it, for data sets that draw values. */
    protected void drawValues(Canvas canvas, IDataSet<? extends Entry> set, float[] pixels) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(dp(9f));
        mLabelPaint.setColor(Color.DKGRAY);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            canvas.drawText(mAxisLeft.getFormattedLabel(set.getEntryForIndex(i).getY()),
                    pixels[i * 2], pixels[i * 2 + 1] - dp(4f), mLabelPaint);
        }
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlightedEntry == null) {
            return;
        }
        float[] pt = {mHighlightedEntry.getX(), mHighlightedEntry.getY()};
        mLeftAxisTransformer.pointValuesToPixel(pt);
        mMarker.refreshContent(mHighlightedEntry, mHighlight);
        mMarker.draw(canvas, pt[0], pt[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries() || mViewPortHandler.contentWidth() <= 0f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                }
                if (mDragging && mDragEnabled && mWindowMax - mWindowMin < mFullMax - mFullMin) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    float valuePerPixel = (mWindowMax - mWindowMin) / mViewPortHandler.contentWidth();
                    mCenterX = (mWindowMin + mWindowMax) / 2f - (event.getX() - mLastX) * valuePerPixel;
                    invalidate();
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mHighlightPerTapEnabled) {
                    performClick();
                    highlightAt(event.getX());
                }
                return true;
            default:
                return true;
        }
    }

    /** Selects the entry nearest in x to the px position px, or clears the selection. */
    private void highlightAt(float px) {
        float x = mLeftAxisTransformer.pixelToXValue(px);
        Entry nearest = null;
        int nearestSet = -1;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            if (set == null) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        if (nearest == null || nearest == mHighlightedEntry) {
            mHighlightedEntry = null;
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlightedEntry = nearest;
            mHighlight = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(nearest, mHighlight);
            }
        }
        invalidate();
    }
}
