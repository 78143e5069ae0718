/*
 * Describes one station record: a numeric id, a device id, the user's and the system station
 * names, a date-time string, a last-update string, disease model text and a forecast flag. The
 * five-argument constructor sets the core fields. lastUpdate, diseaseModels and hasForecastLicense
 * are written only through their setters, and those three fields and deviceid have no getter here.
 */
package com.evtadex.fieldclimate.model;

public class Station {

    private int id;
    private int deviceid;
    private String user_station_name, station_name, datetime;
    private String lastUpdate;
    private String diseaseModels;
    /**
     * Stays false until setHasForecastLicense is called.
     */
    private boolean hasForecastLicense;

    public Station() {
    }

    /**
     * Leaves lastUpdate and diseaseModels null and the forecast flag false.
     */
    public Station(int id, String user_station_name, String station_name, String datetime, int deviceid) {
        this.id = id;
        this.user_station_name = user_station_name;
        this.station_name = station_name;
        this.datetime = datetime;
        this.deviceid = deviceid;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setDiseaseModels(String diseaseModels) {
        this.diseaseModels = diseaseModels;
    }

    public void setHasForecastLicense(boolean hasForecastLicense) {
        this.hasForecastLicense = hasForecastLicense;
    }

    public int getID() {
        return this.id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getUserStationName() {
        return this.user_station_name;
    }

    public void setUserStationName(String user_station_name) {
        this.user_station_name = user_station_name;
    }

    public String getStationName() {
        return this.station_name;
    }

    public void setStationName(String station_name) {
        this.station_name = station_name;
    }

    public String getDateTime() {
        return this.datetime;
    }

    public void setDateTime(String datetime) {
        this.datetime = datetime;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

}
