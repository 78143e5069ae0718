/*
 * Orders StationRow objects alphabetically by station title, ignoring case. Titles must be
 * non-null, because compareToIgnoreCase is called on the first title.
 */
package com.evtadex.fieldclimate.helper;

import java.util.Comparator;

public class StationComparator implements Comparator<StationRow> {

	@Override
	public int compare(StationRow s1, StationRow s2) {
		if (s1.getStationTitle().compareToIgnoreCase(s2.getStationTitle()) == 0) {
			return 0;
		} else if (s1.getStationTitle().compareToIgnoreCase(s2.getStationTitle()) < 0) {
			return -1;
		} else if (s1.getStationTitle().compareToIgnoreCase(s2.getStationTitle()) > 0) {
			return 1;
		} else {
			return 0;
		}
	}

}
