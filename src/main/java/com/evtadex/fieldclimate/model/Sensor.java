/*
 * Plain holder with no logic; values are stored as given. The four-argument constructor fills only
 * the four stored columns. It leaves custom name, channel and code null, and min and max at 0.0.
 * The empty constructor leaves every field at its default, so the object is filled setter by
 * setter.
 */
package com.evtadex.fieldclimate.model;

/**
 * A station's sensor. DBAdapter's sensor table keeps id, station name, title and name; the
 * water-content screens fill name, custom name, channel, code and the refill point (min) and field
 * capacity (max) limits from the station's sensor list.
 */
public class Sensor {

    /**
     * Stays 0 until set when the empty constructor is used.
     */
    private int id;
    private String station_name, sensor_title, sensor_name;
    private String sensor_name_custom, channel, code;
    /**
     * Both are 0.0 until set, which cannot be told apart from a real limit of 0.
     */
    private double min, max;

    public Sensor() {
    }

    public Sensor(int id, String station_name, String sensor_title, String sensor_name) {
        this.id = id;
        this.station_name = station_name;
        this.sensor_title = sensor_title;
        this.sensor_name = sensor_name;
    }

    public int getID() {
        return this.id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getStationName() {
        return this.station_name;
    }

    public void setStationName(String station_name) {
        this.station_name = station_name;
    }

    public String getSensorTitle() {
        return this.sensor_title;
    }

    public void setSensorTitle(String sensor_title) {
        this.sensor_title = sensor_title;
    }

    public String getSensorName() {
        return this.sensor_name;
    }

    public void setSensorName(String sensor_name) {
        this.sensor_name = sensor_name;
    }

    public String getSensor_name_custom() {
        return this.sensor_name_custom;
    }

    public void setSensor_name_custom(String sensor_name_custom) {
        this.sensor_name_custom = sensor_name_custom;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getMin() {
        return this.min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return this.max;
    }

    public void setMax(double max) {
        this.max = max;
    }
}
