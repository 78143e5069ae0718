package com.evtadex.fieldclimate.helper;

/**
 * One marker of the station map: station id and name, device id, the shown value, marker colour
 * and icon source, position, and the age of the last data in days. The position stays null when
 * the station has none.
 */
public class MapModel {
    private String stationId;
    private String stationName;
    private String deviceId;
    private String sensorValue;
    private String color;
    private String src;
    private Double lat;
    private Double lng;
    private long timeDiffer;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSensorValue() {
        return sensorValue;
    }

    public void setSensorValue(String sensorValue) {
        this.sensorValue = sensorValue;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLong() {
        return lng;
    }

    public void setLong(Double lng) {
        this.lng = lng;
    }

    public long getTimeDiffer() {
        return timeDiffer;
    }

    public void setTimeDiffer(long timeDiffer) {
        this.timeDiffer = timeDiffer;
    }
}
