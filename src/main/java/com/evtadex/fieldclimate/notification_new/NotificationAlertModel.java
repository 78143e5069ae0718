/*
 * Holds an alert as the server returns it, read by Gson through the @SerializedName keys and
 * exposed through getters to the edit screen. It is Serializable so NotificationAlertEdit can take
 * it from its fragment arguments under "model".
 */
package com.evtadex.fieldclimate.notification_new;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationAlertModel implements Serializable {

    /**
     * Alert id, copied into the edit request so the server knows which alert to change.
     */
    @SerializedName("_id")
    String id;

    @SerializedName("thresholds")
    List<String> thresholds = new ArrayList<>();

    @SerializedName("type")
    String warningType;

    /**
     * sensorChannel and sensorCode are ints here, while the sensor list gives the channel as text,
     * so setSensorSpinner compares them through String.valueOf.
     */
    @SerializedName("sensorChannel")
    int sensorChannel;

    @SerializedName("sensorCode")
    int sensorCode;

    @SerializedName("aggr")
    String aggr;

    @SerializedName("resendPeriod")
    int resendPeriod;

    @SerializedName("targets")
    public List<Target> targets;

    /**
     * Station id: the edit screen matches it against Common.stationNameModelList and posts the
     * edit under it.
     */
    @SerializedName("nm")
    String nm;

    @SerializedName("active")
    Boolean active;

    @SerializedName("sensorName")
    String sensorName;

    @SerializedName("customSensorName")
    String customSensorName;

    /**
     * Filled from the "thresholdUserUnit" key and shown in brackets in the sensor label.
     */
    @SerializedName("thresholdUserUnit")
    String sensorUnit;

    /**
     * The only field with a setter; the edit request copies aggr, not this field.
     */
    @SerializedName("aggregation")
    String aggregation;

    public String getAggregation() {
        return aggregation;
    }

    public void setAggregation(String aggregation) {
        this.aggregation = aggregation;
    }

    public String getId() {
        return id;
    }

    public List<String> getThresholds() {
        return thresholds;
    }

    public String getWarningType() {
        return warningType;
    }

    public int getSensorChannel() {
        return sensorChannel;
    }

    public int getSensorCode() {
        return sensorCode;
    }

    public String getAggr() {
        return aggr;
    }

    public int getResendPeriod() {
        return resendPeriod;
    }

    public List<Target> getTargets() {
        return targets;
    }

    public String getNm() {
        return nm;
    }

    public Boolean getActive() {
        return active;
    }

    public String getSensorName() {
        return sensorName;
    }

    public String getCustomSensorName() {
        return customSensorName;
    }

    public String getSensorUnit() {
        return sensorUnit;
    }

    /**
     * Inner, not static, so serializing it also writes the enclosing instance, and
     * Gson must create it without a no-argument outer context.
     */
    public class Target implements Serializable {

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
    }
}
