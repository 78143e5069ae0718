/*
 * Pages through soil chart fragments chosen by title. addFragment swaps in both lists, getCount
 * uses the fragment list's size, and getItem builds a new chart fragment from the title at the
 * same index. Both lists must therefore be the same length and in the same order; the passed-in
 * fragment objects themselves are never returned.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.fragments.SoilSalinityLineChart;
import com.evtadex.fieldclimate.fragments.SoilTemperatureLineChart;
import com.evtadex.fieldclimate.fragments.TensoMetricLineChart;
import com.evtadex.fieldclimate.fragments.WaterContentLineChart;

import java.util.ArrayList;
import java.util.List;

public class SoilLineChartAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitleList = new ArrayList<>();
    private Context mContext;

    /**
     * The context must be an Activity, because getItem casts it to one.
     */
    public SoilLineChartAdapter(FragmentManager fm , Context context)
    {
        super(fm);
        mContext = context;
    }

    /**
     * Replaces both lists outright instead of appending, and does not notify the adapter.
     */
    public void addFragment(List<Fragment> fragment, List<String> list)
    {

        mFragmentList = fragment;
        mFragmentTitleList = list;
    }

    @Override
    public Fragment getItem(final int i)
    {
        // Each page creation posts a title change to the Soil Moisture string on the UI thread.
        final Activity activity = (Activity)mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setTitle(R.string.Soil_Moisture);
            }
        });

        // Based on string return Fragment
        switch (mFragmentTitleList.get(i))
        {
            case "Soil Temperature":
                return new SoilTemperatureLineChart();
            case "Soil Salinity":
                return new SoilSalinityLineChart();
            case "TensoMetric":
                return new TensoMetricLineChart();
            case "Water Content":
                return new WaterContentLineChart();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles are read from the title list, whose size getCount never checks.
        return mFragmentTitleList.get(position);
    }

    @Override
    public int getCount()
    {
        return mFragmentList.size();
    }
}
