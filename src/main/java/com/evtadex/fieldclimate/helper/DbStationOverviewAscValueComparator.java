/*
 * Orders station rows by numeric reading, smallest first; a reading that is not a number makes
 * parseDouble throw.
 */
package com.evtadex.fieldclimate.helper;

import java.util.Comparator;

public class DbStationOverviewAscValueComparator implements Comparator<StationOverviewRow>
{
    @Override
    public int compare(StationOverviewRow lhs, StationOverviewRow rhs) {
        return Double.compare(Double.parseDouble(lhs.getReading()), Double.parseDouble(rhs.getReading()));
    }
}
