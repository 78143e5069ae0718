/*
 * ViewPager adapter that shows one zoomable Fresco image per URL in data, with a rounded progress
 * bar while loading and double-tap handling from DoubleTapGestureListener. Pages are built on
 * demand in instantiateItem and removed in destroyItem. The returned view is itself the page key,
 * as isViewFromObject compares by identity.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.helper.DoubleTapGestureListener;
import com.evtadex.fieldclimate.helper.ZoomableDraweeView;

public class GalleryCustomAdapter extends PagerAdapter {
    private boolean mAllowSwipingWhileZoomed = true;
    LayoutInflater mLayoutInflater;
    String[] data, Tdata;
    int position;
    Context context;
    Activity activity;
    private ProgressDialog dialog;

    /**
     * context must be an Activity, since it is cast here and used to set orientation and build the
     * dialog. The orientation follows the sensor so images can be viewed in landscape.
     */
    public GalleryCustomAdapter(Context context, int position, String[] Data, String[] Tdata) {
        this.context = context;
        this.activity = (Activity) context;
        this.position = position;
        this.data = Data;
        this.Tdata = Tdata;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dialog = new ProgressDialog(activity, R.style.transparent_dialog);
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public int getCount() {
        // One page per URL.
        return data.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object returned by instantiateItem is the view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        mLayoutInflater.inflate(R.layout.cropspagersingle, container, false);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // The bar uses the accent colour on lavender, has radius 10, and is hidden while progress
        // is zero.
        ProgressBarDrawable pb = new ProgressBarDrawable();
        pb.setColor(activity.getResources().getColor(R.color.accent));

        pb.setBackgroundColor(activity.getResources().getColor(R.color.lavender));
        pb.setRadius(10);
        pb.setHideWhenZero(true);
        // CENTER_INSIDE shows the whole image without cropping and does not enlarge images smaller
        // than the view.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).build();
        ZoomableDraweeView view = new ZoomableDraweeView(context);
        view.setHierarchy(hierarchy);
        // mAllowSwipingWhileZoomed is always true here, so interception is permitted while zoomed.
        view.setAllowTouchInterceptionWhileZoomed(mAllowSwipingWhileZoomed);
        view.setIsLongpressEnabled(false);
        view.setTapListener(new DoubleTapGestureListener(view));

        view.getHierarchy().setProgressBarImage(pb);
        // Loads the URL for this page's position argument, which shadows the position field.
        // Animated images are not auto-played.
        view.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false).setUri(data[position]).setCallerContext("ZoomableApp-PhotoSliderAdapter").build());
        // Added at index 0 and returned, so the pager can match and remove it later.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ZoomableDraweeView created for this page, so it can be removed
        // directly.
        ZoomableDraweeView view = (ZoomableDraweeView) object;
        container.removeView(view);
        ((ViewPager) container).removeView(view);
    }

}
