/*
 * Stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms.maps). The maps renderer
 * lives in Google Play services, a host these machines lack. Written from fragments/Maps.java:
 * newLatLngZoom(LatLng, zoom) and zoomTo(zoom).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
