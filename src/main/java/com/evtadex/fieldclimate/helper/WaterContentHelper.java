package com.evtadex.fieldclimate.helper;

import android.content.Context;

import java.util.ArrayList;

/**
 * One soil sensor of the water content, salinity, temperature and tensiometric screens: name,
 * unit, code and channel, the latest average as text ("null" when missing), the average series
 * with the dates of its gaps, and the sensor's refill point (min), field capacity (max) and stored
 * name.
 */
public class WaterContentHelper {
    private Context context;
    private String name, avg, unit, code, channel, sensorName;
    private double min, max;
    private ArrayList<String> avgList;
    private ArrayList<String> avgNullList;

    public WaterContentHelper(Context context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public ArrayList<String> getAvgList() {
        return avgList;
    }

    public void setAvgList(ArrayList<String> avgList) {
        this.avgList = avgList;
    }

    public ArrayList<String> getAvgNullList() {
        return avgNullList;
    }

    public void setAvgNullList(ArrayList<String> avgNullList) {
        this.avgNullList = avgNullList;
    }
}
