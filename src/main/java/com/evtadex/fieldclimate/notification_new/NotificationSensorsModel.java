/*
 * Holds one sensor of a station as Gson reads it from the sensor list response, with each field
 * bound to its JSON key by SerializedName.
 */
package com.evtadex.fieldclimate.notification_new;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationSensorsModel implements Serializable {

    /**
     * Aggregation names the sensor offers, such as "min" or "max". A response without this key
     * keeps the empty list.
     */
    @SerializedName("aggr")
    List<String> aggr = new ArrayList<>();

    /**
     * Compared with "rain24h" when the sensor is chosen for an alert.
     */
    @SerializedName("aggregation")
    String aggregation;

    @SerializedName("name")
    String name;
    /**
     * Shown in place of name when it is non-empty.
     */
    @SerializedName("name_custom")
    String name_custom;
    @SerializedName("unit")
    String unit;
    @SerializedName("unit_default")
    String unit_default;
    /**
     * ch and code are kept as text, and are parsed as integers when an alert is created.
     */
    @SerializedName("ch")
    String ch;
    /**
     * Only sensors with this flag set are offered in the sensor dropdown.
     */
    @SerializedName("isActive")
    boolean isActive;

    @SerializedName("code")
    String code;
    @SerializedName("group")
    String group;


    public String getAggregation() {
        return aggregation;
    }

    public void setAggregation(String aggregation) {
        this.aggregation = aggregation;
    }

    public String getName() {
        return name;
    }

    public String getName_custom() {
        return name_custom;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnit_default() {
        return unit_default;
    }

    public String getCh() {
        return ch;
    }

    public String getCode() {
        return code;
    }

    public String getGroup() {
        return group;
    }

    public List<String> getAggr() {
        return aggr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_custom(String name_custom) {
        this.name_custom = name_custom;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit_default(String unit_default) {
        this.unit_default = unit_default;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAggr(List<String> aggr) {
        this.aggr = aggr;
    }
}
