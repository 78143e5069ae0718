/*
 * Mutable holder for one station overview row: display strings, a distance, icon resource numbers,
 * a battery status and units, with no logic beyond getters and setters.
 */
package com.evtadex.fieldclimate.helper;

public class StationOverviewRow {


    /**
     * All five strings are null unless passed to the five-argument constructor or set later.
     */
    private String original, custom, reading, symbol, lastdate;
    /**
     * Read and written through getIconID and setIconID; defaults to 0.
     */
    private int id;

    private double distance;

    /**
     * Read and written through getBatteryIconID and setBatteryIconID; like id it defaults to 0.
     */
    private int baterryId;
    /**
     * battery is exposed as getBatteryStatus; units is set only through the lowercase setunits and
     * read through getUnits.
     */
    private String battery,units;


    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Leaves distance at 0.0, both icon numbers at 0, and battery and units null.
     */
    public StationOverviewRow(String original, String custom, String reading, String symbol, String lastdate) {
        this.original = original;
        this.custom = custom;
        this.reading = reading;
        this.symbol = symbol;
        this.lastdate = lastdate;
    }

    /**
     * The explicit nulls match the Java defaults; units is left null as well.
     */
    public StationOverviewRow() {
        this.original = null;
        this.custom = null;
        this.reading = null;
        this.symbol = null;
        this.lastdate = null;
        this.battery = null;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public void setunits(String unit){
        this.units = unit;
    }

    public String getUnits(){
        return units;
    }

    public int getIconID() {
        return id;
    }

    public void setIconID(int imageID) {
        this.id = imageID;
    }

    public int getBatteryIconID() {
        return baterryId;
    }

    public void setBatteryIconID(int baterryId) {
        this.baterryId = baterryId;
    }

    public String getBatteryStatus() {
        return battery;
    }

    public void setBatteryStatus(String battery) {
        this.battery = battery;
    }




}
