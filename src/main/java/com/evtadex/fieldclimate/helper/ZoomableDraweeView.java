/*
 * Same matrix scheme as TouchImageView, but on a Fresco DraweeView: pinches go through zoomTo,
 * drags pan, and applyZoom clamps and redraws. Taps never zoom; single taps, double taps and long
 * presses go to an optional tapListener. By default only an active pinch keeps a parent from
 * intercepting; passing false to setAllowTouchInterceptionWhileZoomed extends that to any zoom
 * above 1.
 */
package com.evtadex.fieldclimate.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * Fresco view that zooms its image with a pinch (up to four times) and pans it with one finger
 * while zoomed. Taps, double taps and long presses go to the tap listener.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    private static final float MAX_SCALE = 4f;

    private final Matrix zoomMatrix = new Matrix();
    /**
     * Scratch buffer shared by getScaleFactor and applyZoom for the matrix's nine entries.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener tapListener;
    private boolean allowTouchInterceptionWhileZoomed = true;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors must run init, because onTouchEvent uses the detectors without a null
     * check.
     */
    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it is multiplied
                // into the current scale before zoomTo clamps it. At scale 3, a factor of 1.5 asks
                // for 4.5 and gets 4.
                zoomTo(getScaleFactor() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1, applyZoom pins the translation to 0, so a drag only pans once the
                // image is zoomed.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap. With no
                // listener, the tap is reported as unhandled.
                return tapListener != null && tapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return tapListener != null && tapListener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onLongPress(e);
                }
            }
        });
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    /**
     * When true, a parent such as a ViewPager may still take a swipe while the image is zoomed.
     */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public float getScaleFactor() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms to scale (kept between 1 and 4) around the given view point.
     */
    public void zoomTo(float scale, float focusX, float focusY) {
        float current = getScaleFactor();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        // The ratio is applied so that the result lands on target. At scale 2, zoomTo(8, ...)
        // clamps to 4 and scales by 2 around the focus.
        zoomMatrix.postScale(target / current, target / current, focusX, focusY);
        applyZoom();
    }

    public void reset() {
        // The identity matrix needs no clamping, so applyZoom is skipped.
        zoomMatrix.reset();
        invalidate();
    }

    /**
     * Keeps the zoomed image covering the whole view, then redraws.
     */
    private void applyZoom() {
        zoomMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // The image spans width * scale, so its left edge must stay between width - width * scale
        // and 0. Before layout the size is 0, so the translation is forced to 0.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        values[Matrix.MTRANS_X] = Math.max(minX, Math.min(0f, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.max(minY, Math.min(0f, values[Matrix.MTRANS_Y]));
        zoomMatrix.setValues(values);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (getParent() != null && (scaleDetector.isInProgress()
                || (!allowTouchInterceptionWhileZoomed && getScaleFactor() > 1f))) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true without calling the superclass handler keeps every gesture on this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }
}
