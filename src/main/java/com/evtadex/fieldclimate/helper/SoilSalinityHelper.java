/*
 * Plain data holder for one soil salinity reading: a name, an average held as a string, an
 * optional array of averages, and a unit. It can also keep a Context; the no-argument constructor
 * leaves that Context null.
 */
package com.evtadex.fieldclimate.helper;

import android.content.Context;

import org.json.JSONArray;

public class SoilSalinityHelper {

	public SoilSalinityHelper() {
	}

	private Context context;
	private String name,avgValue,unit;
	private JSONArray avgValueArray;

	public SoilSalinityHelper(Context context) {
		this.context = context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvg() {
		return avgValue;
	}

	public void setAvg(String avgValue) {
		this.avgValue = avgValue;
	}
	public JSONArray getAvgArray() {
		return avgValueArray;
	}

	public void setAvgArray(JSONArray avgValue) {
		this.avgValueArray = avgValue;
	}
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
