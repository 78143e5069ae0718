package com.evtadex.fieldclimate.helper;

import android.content.Context;

import java.util.List;

public class SoilTemperatureHelper {

	public SoilTemperatureHelper() {

	}

	private Context context;
	/**
	 * These fields are static, so every instance shares one name list and one average list, and
	 * each constructor replaces them for all.
	 */
	private static String name;
	private static int avg;
	private static List<String> namelist;
	private static List<String> avglist;

	public SoilTemperatureHelper(Context context, List<String> namelist, List<String> avglist) {
		this.context = context;
		SoilTemperatureHelper.namelist = namelist;
		SoilTemperatureHelper.avglist = avglist;
	}

	public List<String> getName() {
		return namelist;
	}

	public void setName(List<String> namelist) {
		SoilTemperatureHelper.namelist = namelist;
	}

	public List<String> getAvg() {
		return avglist;
	}

	public void setAvg(List<String> avglist) {
		SoilTemperatureHelper.avglist = avglist;
	}
}
