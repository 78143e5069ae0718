/*
 * Orders station rows alphabetically by original serial string, ignoring case; names that differ
 * only in case return 0.
 */
package com.evtadex.fieldclimate.helper;

import java.util.Comparator;

public class DbStationOverviewSerialComparator implements Comparator<StationOverviewRow>
{
    @Override
    public int compare(StationOverviewRow lhs, StationOverviewRow rhs) {
        if(lhs.getOriginal().compareToIgnoreCase(rhs.getOriginal()) == 0){
            return 0;
        }else if(lhs.getOriginal().compareToIgnoreCase(rhs.getOriginal()) < 0){
            return -1;
        }else if(lhs.getOriginal().compareToIgnoreCase(rhs.getOriginal()) > 0){
            return 1;
        }
        return 0;
    }
}
