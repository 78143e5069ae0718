/*
 * Holds one image record: a numeric id plus station name, station code, image name, date and
 * coordinates, all kept as strings and read or replaced through getter and setter pairs. The class
 * is package-private, so only code in this package can create or use it.
 */
package com.evtadex.fieldclimate.model;

class Image {

    private int id;
    private String station_name, station_code, name, date, longitude, latitude;

    public Image() {
    }

    /**
     * The image_name and image_date arguments fill the name and date fields, which getImageName
     * and getImageDate return.
     */
    public Image(int id, String station_name, String station_code, String image_name, String image_date, String longitude, String latitude) {
        this.id = id;
        this.station_name = station_name;
        this.station_code = station_code;
        this.name = image_name;
        this.date = image_date;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getID() {
        return this.id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getStationName() {
        return this.station_name;
    }

    public void setStationName(String station_name) {
        this.station_name = station_name;
    }

    public String getStationCode() {
        return this.station_code;
    }

    public void setStationCode(String station_code) {
        this.station_code = station_code;
    }

    public String getImageName() {
        return this.name;
    }

    public void setImageName(String image_name) {
        this.name = image_name;
    }

    public String getImageDate() {
        return this.date;
    }

    public void setImageDate(String image_date) {
        this.date = image_date;
    }

    /**
     * Longitude and latitude are stored as text, so callers must parse them before doing any
     * arithmetic.
     */
    public String getImageLongitude() {
        return this.longitude;
    }

    public void setImageLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getImageLatitude() {
        return this.latitude;
    }

    public void setImageLatitude(String latitude) {
        this.latitude = latitude;
    }
}
