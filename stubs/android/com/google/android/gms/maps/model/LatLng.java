/*
 * Stand-in for Google Maps' LatLng (com.google.android.gms.maps.model). The maps renderer lives in
 * Google Play services, a host these machines lack, and play-services-maps is not on the classpath.
 * Written from fragments/Maps.java: new LatLng(latitude, longitude) and its two fields.
 */
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
