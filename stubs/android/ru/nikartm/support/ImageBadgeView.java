/*
 * Stand-in for the nikartm ImageBadgeView library's ImageBadgeView (ru.nikartm.support), which is
 * not served here. Written from the app's calls: an ImageView (the notification bell) that draws the
 * number given to setBadgeValue in a small red circle at its top right corner while it is above 0.
 */
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import android.widget.ImageView;

public class ImageBadgeView extends ImageView {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeValue;

    public ImageBadgeView(Context context) {
        super(context);
        init();
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBadgePaint.setColor(Color.rgb(211, 47, 47));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public ImageBadgeView setBadgeValue(int value) {
        mBadgeValue = value;
        invalidate();
        return this;
    }

    public int getBadgeValue() {
        return mBadgeValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeValue <= 0) {
            return;
        }
        String text = String.valueOf(mBadgeValue);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float radius = Math.max(textHeight, mTextPaint.measureText(text)) / 2f + 2f;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
