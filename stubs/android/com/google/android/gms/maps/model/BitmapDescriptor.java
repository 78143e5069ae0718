/*
 * Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model). The maps renderer
 * lives in Google Play services, a host these machines lack. A marker icon: its own copy of a bitmap.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** The icon's bitmap, read by the stand-in MapView to show the marker. */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
