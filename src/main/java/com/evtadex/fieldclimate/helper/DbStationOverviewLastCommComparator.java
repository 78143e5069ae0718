/*
 * Orders station rows by last-communication time, newest first.
 */
package com.evtadex.fieldclimate.helper;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class DbStationOverviewLastCommComparator implements Comparator<StationOverviewRow>
{
    @Override
    public int compare(StationOverviewRow lhs, StationOverviewRow rhs) {
        // If either date is missing, or either one fails to parse as "yyyy-MM-dd HH:mm:ss", the
        // rows count as equal (0), so they keep no defined order among the others.
        if(lhs.getLastdate() != null && rhs.getLastdate() != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = sdf.parse(lhs.getLastdate());
                Date date2 = sdf.parse(rhs.getLastdate());
                if (date1.compareTo(date2) == 0) {
                    return 0;
                } else if (date1.compareTo(date2) > 0) {
                    // A later date returns -1, so more recent stations sort ahead of older ones.
                    return -1;
                } else if (date1.compareTo(date2) < 0) {
                    return 1;
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }
}
