/*
 * Request body for editing an alert, written by Gson with each field under its @SerializedName
 * key, such as id as "_id" and warningType as "type". The class offers setters only, and
 * NotificationAlertEdit.updateAlert sets every field before the call.
 */
package com.evtadex.fieldclimate.notification_new;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationAlertEditModel {

    @SerializedName("_id")
    String id;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * updateAlert passes the parsed Integer and Double values here as a raw ArrayList.
     */
    @SerializedName("thresholds")
    List<String> thresholds = new ArrayList<>();

    public void setThresholds(List<String> thresholds) {
        this.thresholds = thresholds;
    }

    @SerializedName("type")
    String warningType;
    public void setWarningType(String warningType) {
        this.warningType = warningType;
    }

    @SerializedName("sensorChannel")
    int sensorChannel;

    public void setSensorChannel(int sensorChannel) {
        this.sensorChannel = sensorChannel;
    }

    @SerializedName("sensorCode")
    int sensorCode;

    public void setSensorCode(int sensorCode) {
        this.sensorCode = sensorCode;
    }

    @SerializedName("aggr")
    String aggr;

    public void setAggr(String aggr) {
        this.aggr = aggr;
    }

    @SerializedName("resendPeriod")
    int resendPeriod;

    public void setResendPeriod(int resendPeriod) {
        this.resendPeriod = resendPeriod;
    }

    @SerializedName("targets")
    public List<Target> targets;

    public void setTargets(List<Target> targets) {
        this.targets = targets;
    }

    @SerializedName("active")
    Boolean active;

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Static nested, so it is built without an outer instance; updateAlert creates one for email
     * and one for push_mobile.
     */
    public static class Target {

        @SerializedName("method")
        public String method;

        @SerializedName("destination")
        public String destination;

        public String getMethod() {
            return method;
        }

        public String getDestination() {
            return destination;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }
    }
}
