/*
 * Orders station rows by numeric reading, largest first, by inverting the ascending comparison.
 */
package com.evtadex.fieldclimate.helper;

import java.util.Comparator;

public class DbStationOverviewDescValueComparator implements Comparator<StationOverviewRow> {
    @Override
    public int compare(StationOverviewRow lhs, StationOverviewRow rhs) {
        // Equal readings return 0; when lhs is greater it returns -1 so it sorts first, and when
        // it is smaller it returns 1.
        if (Double.compare(Double.parseDouble(lhs.getReading()), Double.parseDouble(rhs.getReading())) == 0) {
            return 0;
        } else if (Double.compare(Double.parseDouble(lhs.getReading()), Double.parseDouble(rhs.getReading())) == 1) {
            return -1;
        } else if (Double.compare(Double.parseDouble(lhs.getReading()), Double.parseDouble(rhs.getReading())) == -1) {
            return 1;
        }
        return 0;
    }
}
