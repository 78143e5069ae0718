/*
 * Stand-in for Google Maps' MapView (com.google.android.gms.maps). The maps renderer lives in Google
 * Play services, a host these machines lack, and play-services-maps is not on the classpath. A plain
 * view for the app's map screen: getMapAsync calls onMapReady (on the main thread) with its
 * GoogleMap. It draws no tiles, only a plain background for the map type, and shows each marker as
 * its icon (an ImageView described by the marker's title) at the marker's place for the camera. A
 * click on a marker shows its info window (title and snippet); a click on that window goes to the
 * map's OnInfoWindowClickListener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private static final int NORMAL_COLOR = Color.rgb(233, 229, 220);
    private static final int HYBRID_COLOR = Color.rgb(52, 78, 60);

    private final GoogleMap mMap = new GoogleMap(this);
    private final TextView mInfoWindow;
    private Marker mInfoWindowMarker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(NORMAL_COLOR);
        mInfoWindow = new TextView(context);
        mInfoWindow.setBackgroundColor(Color.WHITE);
        mInfoWindow.setTextColor(Color.BLACK);
        int padding = (int) dp(6f);
        mInfoWindow.setPadding(padding, padding, padding, padding);
        mInfoWindow.setVisibility(GONE);
        mInfoWindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfoWindowMarker != null) {
                    mMap.onInfoWindowClicked(mInfoWindowMarker);
                }
            }
        });
        addView(mInfoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    void onMapChanged() {
        setBackgroundColor(mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID ? HYBRID_COLOR : NORMAL_COLOR);
        requestLayout();
        invalidate();
    }

    void addMarkerView(final Marker marker) {
        ImageView view = new ImageView(getContext());
        if (marker.getIcon() != null) {
            view.setImageBitmap(marker.getIcon().getBitmap());
        }
        view.setAlpha(marker.getAlpha());
        view.setContentDescription(marker.getTitle());
        view.setTag(marker);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow(marker);
            }
        });
        addView(view, getChildCount() - 1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void showInfoWindow(Marker marker) {
        mInfoWindowMarker = marker;
        String snippet = marker.getSnippet();
        mInfoWindow.setText(snippet == null || snippet.trim().isEmpty()
                ? marker.getTitle() : marker.getTitle() + "\n" + snippet);
        mInfoWindow.setVisibility(VISIBLE);
        requestLayout();
    }

    /** Where a place falls in px, for the camera's target at the view's centre and its zoom. */
    private float[] project(LatLng position) {
        double world = 256.0 * dp(1f) * Math.pow(2.0, mMap.getCameraPosition().zoom);
        double[] point = worldPoint(position, world);
        double[] centre = worldPoint(mMap.getCameraPosition().target, world);
        return new float[]{(float) (point[0] - centre[0] + getWidth() / 2.0),
                (float) (point[1] - centre[1] + getHeight() / 2.0)};
    }

    private static double[] worldPoint(LatLng position, double world) {
        double sin = Math.sin(Math.toRadians(position.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double x = (position.longitude + 180.0) / 360.0 * world;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        return new double[]{x, y};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float[] infoAnchor = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) child.getTag();
            float[] p = project(marker.getPosition());
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int l = Math.round(p[0] - w / 2f);
            int t = Math.round(p[1] - h);
            child.layout(l, t, l + w, t + h);
            if (marker == mInfoWindowMarker) {
                infoAnchor = new float[]{p[0], t};
            }
        }
        if (infoAnchor != null && mInfoWindow.getVisibility() != GONE) {
            int w = mInfoWindow.getMeasuredWidth();
            int h = mInfoWindow.getMeasuredHeight();
            int l = Math.round(infoAnchor[0] - w / 2f);
            int t = Math.round(infoAnchor[1] - h);
            mInfoWindow.layout(l, t, l + w, t + h);
        }
    }
}
