/*
 * Maps one row of the Room table stationList: a station's name, id, last communication, position,
 * distance, date range, device name and capability flags, plus columns that only DAO update
 * queries write. Room builds instances through the implicit no-argument constructor. It fills
 * private fields through the setters and package-private ones directly, so a query that selects
 * only some columns leaves every other field at its initial value.
 */
package com.evtadex.fieldclimate.stationListDatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Only id is a key. stationId has no unique constraint here, so inserting the same station twice
 * yields two rows sharing one stationId.
 */
@Entity(tableName = "stationList")
 public  class StationList implements Serializable {

    /**
     * Leave id unset (null, read as 0) when inserting so Room assigns one; insertTask returns the assigned value.
     */
    @PrimaryKey( autoGenerate = true)
    Integer id = null;

    @ColumnInfo(name = "stationName")
    private String stationName;

    /**
     * This is the value that the DAO's per-station updates and deletes match on.
     */
    @ColumnInfo(name = "stationId")
    private String stationId;

    @ColumnInfo(name = "stationLastCommunication")
    private String stationLastCommunication;

    /**
     * Latitude, longitude and distance start at 0, so they read as 0 when the column
     * was not selected.
     */
    @ColumnInfo(name = "stationLatitude")
    Double stationLatitude = 0d;

    @ColumnInfo(name = "stationLongitude")
    Double stationLongitude = 0d;

    @ColumnInfo(name = "stationDistance")
    Double stationDistance = 0d;

    @ColumnInfo(name = "disease_models")
    private String disease_models;

    @ColumnInfo(name = "maxDate")
    private String maxDate;

    @ColumnInfo(name = "deviceName")
    private String deviceName;

    /**
     * Field and column names differ, so queries must use has_favourite.
     */
    @ColumnInfo(name = "has_favourite")
    private Boolean hasFavourite;

    /**
     * The capability flags are boxed Booleans stored as INTEGER 0 or 1. A null flag is stored as
     * NULL, which fails the DAO's '= 1' filters.
     */
    @ColumnInfo(name = "hasWeather")
    private Boolean hasWeather;

    @ColumnInfo(name = "hasForecast")
    private Boolean hasForecast;

    @ColumnInfo(name = "hasDiseases")
    private Boolean hasDiseases;

    @ColumnInfo(name = "hasSoilMoisture")
    private Boolean hasSoilMoisture;

    @ColumnInfo(name = "hasIscout")
    private Boolean hasIscout;

    @ColumnInfo(name = "hasCropView")
    private Boolean hasCropView;

    @ColumnInfo(name = "rights")
    private String rights;

    // Columns that only the DAO's update queries write.
    @ColumnInfo(name = "minDate")
    String minDate;

    @ColumnInfo(name = "dataResolution")
    String dataResolution;

    @ColumnInfo(name = "isSelectedStation")
    String isSelectedStation;

    /**
     * Stored as text, unlike the int groupCode in SensorGroupData.
     */
    @ColumnInfo(name = "groupCode")
    String groupCode;

    @ColumnInfo(name = "groupSensorName")
    String groupSensorName;

    @ColumnInfo(name = "notificationList")
    String notificationList;

    /**
     * updateUserNotificationList matches on this column and writes notificationList to every row
     * carrying the userName.
     */
    @ColumnInfo(name = "userName")
    String userName;


    public double getStationLatitude() {
        return stationLatitude;
    }

    /**
     * Autoboxes into the Double field, so a value written through this setter is never null.
     */
    public void setStationLatitude(double stationLatitude) {
        this.stationLatitude = stationLatitude;
    }

    public double getStationLongitude() {
        return stationLongitude;
    }

    public void setStationLongitude(double stationLongitude) {
        this.stationLongitude = stationLongitude;
    }

    /**
     * Distances set here feed the DAO's nearest-five queries, which sort ascending, so an unset 0
     * ranks first.
     */
    public double getStationDistance() {
        return stationDistance;
    }

    public void setStationDistance(double stationDistance) {
        this.stationDistance = stationDistance;
    }

    public String getDisease_models() {
        return disease_models;
    }

    public void setDisease_models(String disease_models) {
        this.disease_models = disease_models;
    }


    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns null, not false, when has_favourite was not selected or never set, so unboxing the
     * result needs a null check.
     */
    public Boolean getHasFavourite() {
        return hasFavourite;
    }

    public void setHasFavourite(Boolean hasFavourite) {
        this.hasFavourite = hasFavourite;
    }


    public Boolean getHasWeather() {
        return hasWeather;
    }

    public void setHasWeather(Boolean hasWeather) {
        this.hasWeather = hasWeather;
    }

    public Boolean getHasForecast() {
        return hasForecast;
    }

    public void setHasForecast(Boolean hasForecast) {
        this.hasForecast = hasForecast;
    }


    public Boolean getHasDiseases() {
        return hasDiseases;
    }

    public void setHasDiseases(Boolean hasDiseases) {
        this.hasDiseases = hasDiseases;
    }


    public Boolean getHasSoilMoisture() {
        return hasSoilMoisture;
    }

    public void setHasSoilMoisture(Boolean hasSoilMoisture) {
        this.hasSoilMoisture = hasSoilMoisture;
    }


    public Boolean getHasIscout() {
        return hasIscout;
    }

    public void setHasIscout(Boolean hasIscout) {
        this.hasIscout = hasIscout;
    }


    public Boolean getHasCropView() {
        return hasCropView;
    }

    public void setHasCropView(Boolean hasCropView) {
        this.hasCropView = hasCropView;
    }

    /**
     * Maps the unsaved null id to 0: a fresh object returns 0, while one read back from the
     * database returns its generated key.
     */
    public int getId() {
        return id == null ? 0 : id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationLastCommunication() {
        return stationLastCommunication;
    }

    public void setStationLastCommunication(String stationLastCommunication) {
        this.stationLastCommunication = stationLastCommunication;
    }

    /**
     * rights is read and written only through this pair; updateStationList does not touch it.
     */
    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

}
