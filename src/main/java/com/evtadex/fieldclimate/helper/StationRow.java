package com.evtadex.fieldclimate.helper;

import com.evtadex.fieldclimate.model.Licenses;

/**
 * One station as parsed from the station list or read back from the station table: id and title,
 * device id and name, dates, licences, position and altitude, and whether its card is clickable.
 * Licences start empty (no models, no forecast); clickable starts null, which cards treat as not
 * clickable.
 */
public class StationRow {
    private String stationID;
    private String stationTitle;
    private int deviceId;
    private String deviceName;
    private String dateTime;
    private String lastUpdateTime;
    private String lastCommunication;
    private Licenses licenses = new Licenses();
    private String latitude;
    private String longitude;
    private int altitude;
    private Boolean clickable;

    public String getStationID() {
        return stationID;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public String getStationTitle() {
        return stationTitle;
    }

    public void setStationTitle(String stationTitle) {
        this.stationTitle = stationTitle;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * The last data date formatted for display.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * The raw max_date text from the server.
     */
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastCommunication() {
        return lastCommunication;
    }

    public Licenses getLicenses() {
        return licenses;
    }

    public void setLicenses(Licenses licenses) {
        this.licenses = licenses;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public Boolean getClickable() {
        return clickable;
    }

    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }
}
