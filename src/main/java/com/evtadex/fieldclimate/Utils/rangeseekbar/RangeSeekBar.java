/*
 * A two-thumb range bar drawn directly on a Canvas. Its state is normalizedMinValue and
 * normalizedMaxValue, fractions from 0 to 1 with min never above max. The setters and touch moves
 * change these fractions. onDraw maps them to x positions through normalizedToScreen, and the
 * getters map them back to the value type through normalizedToValue. ACTION_DOWN decides which
 * thumb is dragged, and that choice holds for every later move until the next down.
 */
package com.evtadex.fieldclimate.Utils.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between an absolute minimum and maximum. Touch moves
 * the thumb nearer to the finger; the listener is told when the finger is lifted. The selected
 * values are kept as fractions of the absolute range and handed out in the type of the absolute
 * values, rounded to two decimals.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Sizes in dp, multiplied by the display density in init; at density 3 the thumb radius is 30
     * px and the bar is 12 px high.
     */
    private static final int THUMB_RADIUS_DP = 10;
    private static final int BAR_HEIGHT_DP = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T absoluteMinValue;
    private T absoluteMaxValue;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private float thumbRadius;
    private float barHeight;
    /**
     * Set on ACTION_DOWN and read by moveThumb for each following move and up.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context, T absoluteMinValue, T absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        init();
    }

    /**
     * The layout form: a Float range of 0.01 to 100.1, the range the water-content rows build
     * their bar with.
     */
    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These casts are unchecked, so a bar taken from a layout must be used as
        // RangeSeekBar<Float>; reading a selected value as another type fails where it is used.
        this.absoluteMinValue = (T) Float.valueOf(0.01f);
        this.absoluteMaxValue = (T) Float.valueOf(100.1f);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = THUMB_RADIUS_DP * density;
        barHeight = BAR_HEIGHT_DP * density;
        setFocusable(true);
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public void setSelectedMinValue(T value) {
        // The result is clamped to the current max and to [0, 1]. With max at 0.6, a value that
        // maps to 0.8 leaves min at 0.6, and a value below the absolute minimum gives 0.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(valueToNormalized(value), normalizedMaxValue)));
        invalidate();
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMaxValue(T value) {
        // Mirrors setSelectedMinValue: the result is never below the current min and never above
        // 1.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue)));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double valueToNormalized(T value) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // An empty range would divide by zero, so every value then maps to 0.
        if (max == min) {
            return 0d;
        }
        return (value.doubleValue() - min) / (max - min);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // Rounds to two decimals before converting. On 0.01..100.1, a fraction of 0.25 gives 0.01
        // + 0.25 × 100.09 = 25.0325; times 100 that rounds to 2503, so the result is 25.03.
        double v = Math.round((min + normalized * (max - min)) * 100) / 100d;
        // The return type follows the absolute minimum. Integer types are rounded again to whole
        // numbers, and any other Number subclass comes back as a Double.
        if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) v);
        } else if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(v));
        } else if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        } else if (absoluteMinValue instanceof Short) {
            return (T) Short.valueOf((short) Math.round(v));
        } else if (absoluteMinValue instanceof Byte) {
            return (T) Byte.valueOf((byte) Math.round(v));
        }
        return (T) Double.valueOf(v);
    }

    private float normalizedToScreen(double normalized) {
        // Thumb centres stay one radius inside the padding so the circles are not cut off at
        // either end. With a width of 300 px, no padding and a 30 px radius, fraction 0.5 sits at
        // 30 + 0.5 × 240 = 150.
        return (float) (getPaddingLeft() + thumbRadius
                + normalized * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius));
    }

    private double screenToNormalized(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout, or when the view is narrower than the two thumbs, there is no track and
        // every touch maps to 0.
        if (width <= 0) {
            return 0d;
        }
        // The inverse of normalizedToScreen, clamped so that a finger beyond either end puts the
        // thumb at 0 or 1.
        return Math.max(0d, Math.min(1d, (x - getPaddingLeft() - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 px is used only when the parent leaves the width unspecified.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // The natural height is the thumb diameter plus the vertical padding; an exact height
        // overrides it and an AT_MOST bound caps it.
        int height = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        // The grey track spans the whole travel, the blue part between the thumbs is drawn over
        // it, and the thumbs come last so they sit on top.
        canvas.drawRect(getPaddingLeft() + thumbRadius, centerY - barHeight / 2,
                getWidth() - getPaddingRight() - thumbRadius, centerY + barHeight / 2, paint);
        paint.setColor(Color.rgb(51, 181, 229));
        canvas.drawRect(minX, centerY - barHeight / 2, maxX, centerY + barHeight / 2, paint);

        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar's touches go on to other views.
        if (!isEnabled()) {
            return false;
        }
        double touched = screenToNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Equal distances (thumbs on top of each other) pick the min thumb when the touch
                // lies to its left or at the right end of the bar, else the max thumb.
                double toMin = Math.abs(touched - normalizedMinValue);
                double toMax = Math.abs(touched - normalizedMaxValue);
                draggingMin = toMin < toMax || (toMin == toMax && (touched < normalizedMinValue || touched >= 1d));
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while a thumb is
                    // dragged; this is released again on up and on cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(touched);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(touched);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(touched);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The listener hears only on release; moves during the drag just redraw.
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            // A cancelled gesture keeps the position reached so far and does not tell the
            // listener.
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(double normalized) {
        if (draggingMin) {
            // The dragged thumb stops at the other one instead of passing it.
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
        invalidate();
    }

    /**
     * Told the selected values when a thumb has been moved and released.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        /**
         * bar is the bar that sent the call, so one listener can serve several bars.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
