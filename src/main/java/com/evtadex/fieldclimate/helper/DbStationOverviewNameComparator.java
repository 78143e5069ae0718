/*
 * Orders station rows alphabetically by custom name, ignoring case, so "abc" and "ABC" count as
 * equal.
 */
package com.evtadex.fieldclimate.helper;

import java.util.Comparator;

public class DbStationOverviewNameComparator implements Comparator<StationOverviewRow>
{
    @Override
    public int compare(StationOverviewRow lhs, StationOverviewRow rhs) {
        if(lhs.getCustom().compareToIgnoreCase(rhs.getCustom()) == 0){
            return 0;
        }else if(lhs.getCustom().compareToIgnoreCase(rhs.getCustom()) < 0){
            return -1;
        }else if(lhs.getCustom().compareToIgnoreCase(rhs.getCustom()) > 0){
            return 1;
        }
        return 0;
    }
}
