/*
 * Request body for creating an alert, turned into JSON by Gson using the @SerializedName keys.
 * Target holds one pair of delivery method and destination.
 */
package com.evtadex.fieldclimate.notification_new;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationAlertCreateModel {
    @SerializedName("aggregation")
    String aggregation;
    @SerializedName("targets")
    public List<Target> targets;
    @SerializedName("thresholds")
    List<String> thresholds = new ArrayList<>();

    /**
     * Sent under the key "type" rather than the field name.
     */
    @SerializedName("type")
    String warningType;

    /**
     * Primitive ints default to 0, so these keys are sent even when they were never set.
     */
    @SerializedName("sensorChannel")
    int sensorChannel;

    @SerializedName("sensorCode")
    int sensorCode;

    /**
     * A separate key from "aggregation" above; each is sent with whatever value was set.
     */
    @SerializedName("aggr")
    String aggr;

    @SerializedName("resendPeriod")
    int resendPeriod;

    /**
     * Boxed, so it stays null until setActive is called; Gson leaves null fields out by default.
     */
    @SerializedName("active")
    Boolean active;

    public String getAggregation() {
        return aggregation;
    }

    public void setAggregation(String aggregation) {
        this.aggregation = aggregation;
    }

    public void setThresholds(List<String> thresholds) {
        this.thresholds = thresholds;
    }

    public void setWarningType(String warningType) {
        this.warningType = warningType;
    }

    public void setSensorChannel(int sensorChannel) {
        this.sensorChannel = sensorChannel;
    }

    public void setSensorCode(int sensorCode) {
        this.sensorCode = sensorCode;
    }


    public void setAggr(String aggr) {
        this.aggr = aggr;
    }


    public void setResendPeriod(int resendPeriod) {
        this.resendPeriod = resendPeriod;
    }

    public void setTargets(List<Target> targets) {
        this.targets = targets;
    }


    /**
     * Serialized as an object with "method" and "destination" keys inside the "targets" array.
     */
    public static class Target{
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

    public void setActive(Boolean active) {
        this.active = active;
    }
}
