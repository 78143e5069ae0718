package com.evtadex.fieldclimate.helper;

/**
 * Keys of a sensor's average, min and max values and its display priority, as chosen from the
 * sensor code.
 */
public class Resultant {
    private String idPrefixAverage;
    private String idPrefixMin;
    private String idPrefixMax;
    private int priority;

    public void setIdPrefixAverage(String idPrefixAverage) {
        this.idPrefixAverage = idPrefixAverage;
    }

    public void setIdPrefixMin(String idPrefixMin) {
        this.idPrefixMin = idPrefixMin;
    }

    public void setIdPrefixMax(String idPrefixMax) {
        this.idPrefixMax = idPrefixMax;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
