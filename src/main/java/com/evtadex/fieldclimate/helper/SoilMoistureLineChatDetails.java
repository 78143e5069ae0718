package com.evtadex.fieldclimate.helper;

import android.content.Context;

import org.json.JSONArray;

/**
 * One soil moisture sensor's line chart data: a name, a unit and its average values.
 */
public class SoilMoistureLineChatDetails {
    private Context context;
    private String name, unit;
    private JSONArray avgValues;

    public SoilMoistureLineChatDetails(Context context) {
        this.context = context;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAvgValues(JSONArray avgValues) {
        this.avgValues = avgValues;
    }
}
