package com.evtadex.fieldclimate.stationListDatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One summary card entry of a user: a sensor (its name and its "channel-code-group" id), the
 * station it belongs to ("NAN" for the default card), its scope ("default" or "no-scope") and
 * whether it is shown.
 */
@Entity(tableName = "summaryCard")
public class SummaryListModel {

    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "userId")
    private String userId;

    @ColumnInfo(name = "stationsName")
    private String stationName;

    @ColumnInfo(name = "sensorName")
    private String sensorName;

    @ColumnInfo(name = "sensorId")
    private String sensorId;

    @ColumnInfo(name = "status")
    private Boolean sensorStatus;

    @ColumnInfo(name = "scope")
    private String scope;

    // Columns the DAO's queries name that no caller reads or writes.
    @ColumnInfo(name = "stationId")
    String stationId;

    @ColumnInfo(name = "deviceName")
    String deviceName;

    @ColumnInfo(name = "isDefault")
    Boolean isDefault;

    @ColumnInfo(name = "individualStatus")
    Boolean individualStatus;

    @ColumnInfo(name = "sensorSequence")
    String sensorSequence;

    @ColumnInfo(name = "forClickedCard")
    String forClickedCard;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public Boolean getSensorStatus() {
        return sensorStatus;
    }

    public void setSensorStatus(Boolean sensorStatus) {
        this.sensorStatus = sensorStatus;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
