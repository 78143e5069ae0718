/*
 * Zoom and pan live in one Matrix that onDraw applies on top of the ImageView's own drawing.
 * Pinches reach zoomBy through the scale detector, and drags and double taps come through the
 * gesture detector. Every change ends in applyZoom, which clamps the translation and redraws. The
 * matrix always gets equal x and y scales, so its x scale stands for the zoom.
 */
package com.evtadex.fieldclimate.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms its picture with a pinch (up to four times) and pans it with one finger
 * while zoomed. A double tap zooms in twice at the tapped point, or back out when zoomed.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix zoomMatrix = new Matrix();
    /**
     * Scratch buffer shared by getScale and applyZoom for the matrix's nine entries.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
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
                // The distances are the old position minus the new one, hence the negation. At
                // scale 1, applyZoom pins the translation to 0, so a drag then moves nothing.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    zoomMatrix.reset();
                    applyZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    private float getScale() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The ratio target / scale is what gets applied, so the limits hold across steps. At scale
        // 3, a factor of 2 gives target 4 and ratio 4/3. At scale 1, a factor of 0.5 changes
        // nothing.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyZoom();
    }

    /**
     * Keeps the zoomed picture covering the whole view, then redraws.
     */
    private void applyZoom() {
        zoomMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // The picture spans width * scale, so its left edge must stay between width - width *
        // scale and 0. For example, width 400 at scale 2 keeps translation x in -400..0.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        values[Matrix.MTRANS_X] = Math.max(minX, Math.min(0f, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.max(minY, Math.min(0f, values[Matrix.MTRANS_Y]));
        zoomMatrix.setValues(values);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed first so that isInProgress reflects this event. The gesture detector then skips
        // pinch events, so two fingers are not also taken as a pan.
        scaleDetector.onTouchEvent(event);
        // While zoomed or pinching, a scrolling parent must not take the gesture.
        if (getParent() != null && (getScale() > 1f || scaleDetector.isInProgress())) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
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
