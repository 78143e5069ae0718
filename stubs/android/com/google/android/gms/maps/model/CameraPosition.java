/*
 * Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps.model). The maps renderer
 * lives in Google Play services, a host these machines lack. Written from fragments/Maps.java,
 * which reads getCameraPosition().zoom: where the map looks and how near.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
