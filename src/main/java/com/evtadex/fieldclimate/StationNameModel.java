package com.evtadex.fieldclimate;

/**
 * One station's id (its original name) and its custom name, kept in Common.stationNameModelList.
 */
public class StationNameModel {
    private String stationId;
    private String stationName;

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
}
