/*
 * Orders station rows by distance, nearest first.
 */
package com.evtadex.fieldclimate.helper;

import java.util.Comparator;

public class DbStationOverviewDistanceComparator implements Comparator<StationOverviewRow>
{
    @Override
    public int compare(StationOverviewRow lhs, StationOverviewRow rhs) {
        double d1= lhs.getDistance();
        double d2= rhs.getDistance();

        // Each comparison writes both distances to standard output, so a sort prints two lines per
        // comparison.
        System.out.println("Distance is"+d1);
        System.out.println("Distance is"+d2);

        return Double.compare(lhs.getDistance(), rhs.getDistance());
    }
}
