/*
 * Room entity for the userData table, one row per stored user, holding sign-in fields and saved
 * settings. Each private field is read and written by Room through its getter and setter pair. The
 * DAO's queries must use the column names given in the annotations, not the field names.
 */
package com.evtadex.fieldclimate.stationListDatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored user: credentials, the "remember me" flag and the user's saved settings. The lists
 * are kept as "#"- or ";"-separated strings.
 */
@Entity(tableName = "userData")
public class UserData {

    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "userName")
    private String userName;

    /**
     * The field is passWord but the column is password, and queries name the column.
     */
    @ColumnInfo(name = "password")
    private String passWord;

    /**
     * This is a boxed Boolean, so a row whose column is NULL reads back as null rather than false,
     * and unboxing it would throw.
     */
    @ColumnInfo(name = "signed")
    private Boolean signed;

    /**
     * Package-private with no getter or setter, so Room's generated code, which sits in this same
     * package, reads and writes it directly.
     */
    @ColumnInfo(name = "appDestroyed")
    String appDestroyed;

    /**
     * The column name is lastSelectedStation, while the field and its accessors use
     * lastselecetdStation.
     */
    @ColumnInfo(name = "lastSelectedStation")
    private String lastselecetdStation;

    @ColumnInfo(name = "favoriteList")
    private String favoriteList;

    @ColumnInfo(name = "summarySensorList")
    private String summarySensorList;

    @ColumnInfo(name = "sensorSequence")
    private String sensorSequence;

    @ColumnInfo(name = "groupCodeToDisplaySequence")
    private String groupCodeToDisplaySequence;

    @ColumnInfo(name = "dataResolution")
    private String dataResolution;

    @ColumnInfo(name = "notificationData")
    private String notificationData;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public Boolean getSigned() {
        return signed;
    }

    public void setSigned(Boolean signed) {
        this.signed = signed;
    }

    public String getLastselecetdStation() {
        return lastselecetdStation;
    }

    public void setLastselecetdStation(String lastselecetdStation) {
        this.lastselecetdStation = lastselecetdStation;
    }

    public String getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(String favoriteList) {
        this.favoriteList = favoriteList;
    }

    public String getSummarySensorList() {
        return summarySensorList;
    }

    public void setSummarySensorList(String summarySensorList) {
        this.summarySensorList = summarySensorList;
    }

    public String getSensorSequence() {
        return sensorSequence;
    }

    public void setSensorSequence(String sensorSequence) {
        this.sensorSequence = sensorSequence;
    }

    public String getGroupCodeToDisplaySequence() {
        return groupCodeToDisplaySequence;
    }

    public void setGroupCodeToDisplaySequence(String groupCodeToDisplaySequence) {
        this.groupCodeToDisplaySequence = groupCodeToDisplaySequence;
    }

    public String getDataResolution() {
        return dataResolution;
    }

    public void setDataResolution(String dataResolution) {
        this.dataResolution = dataResolution;
    }

    public String getNotificationData() {
        return notificationData;
    }

    public void setNotificationData(String notificationData) {
        this.notificationData = notificationData;
    }
}
