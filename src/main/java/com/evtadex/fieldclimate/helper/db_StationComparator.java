/*
 * Orders StationList entries alphabetically by station name, ignoring case, and returns -1, 0 or
 * 1; names that differ only in letter case compare as equal.
 */
package com.evtadex.fieldclimate.helper;

import com.evtadex.fieldclimate.stationListDatabase.StationList;

import java.util.Comparator;

public class db_StationComparator implements Comparator<StationList> {
	public int compare(StationList left, StationList right) {
		if (left.getStationName().compareToIgnoreCase(right.getStationName()) == 0) {
			return 0;
		}else if (left.getStationName().compareToIgnoreCase(right.getStationName()) < 0) {
			return -1;
		}else if (left.getStationName().compareToIgnoreCase(right.getStationName()) > 0) {
			return 1;
		}
		return 0;
	}
}
