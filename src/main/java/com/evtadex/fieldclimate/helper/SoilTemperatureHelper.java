package com.evtadex.fieldclimate.helper;

import android.content.Context;

import java.util.List;

public class SoilTemperatureHelper {

	public SoilTemperatureHelper() {

	}

	private Context context;
	/**
	 * The name list and the average list belong to each instance, and
	 * each constructor sets them for that instance only.
	 */
	private static String name;
	private static int avg;
	private List<String> namelist;
	private List<String> avglist;

	public SoilTemperatureHelper(Context context, List<String> namelist, List<String> avglist) {
		this.context = context;
		this.namelist = namelist;
		this.avglist = avglist;
	}

	public List<String> getName() {
		return namelist;
	}

	public void setName(List<String> namelist) {
		this.namelist = namelist;
	}

	public List<String> getAvg() {
		return avglist;
	}

	public void setAvg(List<String> avglist) {
		this.avglist = avglist;
	}
}
