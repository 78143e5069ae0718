/*
 * Supplies soil pages to a ViewPager. The caller passes the page lists through addFragment,
 * getCount reports how many pages there are, and getItem builds a new fragment for a page by
 * matching its title string. Each getItem call also sets the activity title on the UI thread, so
 * the Context given to the constructor must be an Activity, or the cast fails.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.fragments.SoilSalinity;
import com.evtadex.fieldclimate.fragments.SoilTemperature;
import com.evtadex.fieldclimate.fragments.TensoMetric;
import com.evtadex.fieldclimate.fragments.WaterContent;
import com.evtadex.fieldclimate.fragments.WaterContentLineChart;

import java.util.ArrayList;
import java.util.List;

public class SoilRecyclerViewAdapter extends FragmentStatePagerAdapter {


    // creating arraylist to add fragment
    private List<Fragment> mFragmentList = new ArrayList<>();
    // title to name a fragment
    private List<String> mFragmentTitleList = new ArrayList<>();
    private Context mContext;

    public SoilRecyclerViewAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(final int position) {

        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setTitle(R.string.Soil_Moisture);
            }
        });

        // A new fragment is created from the page's title rather than taken from mFragmentList. A
        // title that matches none of these cases returns null.
        switch (mFragmentTitleList.get(position)){
            case "TensoMetric":
                return new TensoMetric();
            case "Water Content":
                return new WaterContent();
            case "Soil Temperature":
                return new SoilTemperature();
            case "Soil Salinity":
                return new SoilSalinity();
            case "Soil Line":
                return new WaterContentLineChart();
        }
return null;
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list, while getItem and getPageTitle index the title
        // list, so both lists must be the same length.
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    // add fragment method
    public void addFragment(List<Fragment> fragment, List<String> title) {
        // Both lists are replaced by reference, not copied. The pager only sees the change once it
        // asks for the count and items again.
        this.mFragmentList = fragment;
        this.mFragmentTitleList = title;

    }



}
