package com.evtadex.fieldclimate.helper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pinch and double-tap zoomable ImageView of TouchImageView, under the name the forecast
 * image screens use.
 */
public class ZoomableImageView extends TouchImageView {

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
