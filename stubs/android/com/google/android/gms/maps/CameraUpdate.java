/*
 * Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps). The maps renderer lives in
 * Google Play services, a host these machines lack. A camera move made by CameraUpdateFactory: a
 * new target, a new zoom, or both.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng mTarget;
    final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
