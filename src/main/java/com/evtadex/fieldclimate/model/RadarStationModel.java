package com.evtadex.fieldclimate.model;

/**
 * A station's position and time zone as the radar page needs them, all kept as text: station id,
 * latitude, longitude, time zone code, time zone offset (minutes) and meta units.
 */
public class RadarStationModel {

    private String stationId;
    private String latitude;
    private String longitude;
    private String timeZone;
    private String timeZoneOffset;
    private String metaUnits;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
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

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(String timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public String getMetaUnits() {
        return metaUnits;
    }

    public void setMetaUnits(String metaUnits) {
        this.metaUnits = metaUnits;
    }
}
