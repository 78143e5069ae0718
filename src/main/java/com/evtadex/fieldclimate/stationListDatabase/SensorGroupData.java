/*
 * Serializable holder for one sensor group's code, name, priority, data resolution and
 * availability. It has plain getters and setters and no Room annotations, so it is not a table of
 * its own. Numeric fields default to 0 and availability to false until set.
 */
package com.evtadex.fieldclimate.stationListDatabase;

import java.io.Serializable;

public class SensorGroupData implements Serializable{

    int priority, dataResolution;
    String groupSensorName;
    int groupCode;
    boolean isAvailable;

    public int getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(int groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupSensorName() {
        return groupSensorName;
    }

    public void setGroupSensorName(String groupSensorName) {
        this.groupSensorName = groupSensorName;
    }

    public int getPriority() {
        return priority;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getDataResolution() {
        return dataResolution;
    }
    public void setDataResolution(int dataResolution) {
        this.dataResolution = dataResolution;
    }
    /**
     * Returns isAvailable, which stays false until setAvailablity is called with true.
     */
    public boolean getAvailablity() {
        return isAvailable;
    }

    public void setAvailablity(boolean available) {
        this.isAvailable = available;
    }
}
