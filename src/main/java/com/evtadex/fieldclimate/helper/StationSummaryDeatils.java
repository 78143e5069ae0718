package com.evtadex.fieldclimate.helper;

/**
 * Value type of the station metadata map of the sensor cards; that map is only asked for its keys.
 */
public class StationSummaryDeatils {
}
