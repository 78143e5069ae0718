/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model). The maps
 * renderer lives in Google Play services, a host these machines lack. Written from
 * fragments/Maps.java: fromBitmap(Bitmap). The bitmap is copied, since the caller recycles its own
 * right after adding the marker.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image.copy(Bitmap.Config.ARGB_8888, false));
    }
}
