/*
 * Plain holder with no logic. The three constructors cover a bare object, a name and code without
 * an id (the id stays 0), and a full row.
 */
package com.evtadex.fieldclimate.model;

/**
 * One row of DBAdapter's sensor enumeration table: a sensor type's name and its numeric code.
 */
public class SensorType {

    private int id;
    private String name;
    /**
     * Kept as a long, so codes beyond the int range fit.
     */
    private long code;

    public SensorType() {
    }

    public SensorType(String name, long code) {
        this.name = name;
        this.code = code;
    }

    public SensorType(int id, String name, long code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getID() {
        return this.id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCode() {
        return this.code;
    }

    public void setCode(long code) {
        this.code = code;
    }
}
