/*
 * Stand-in for Google Maps' Marker (com.google.android.gms.maps.model). The maps renderer lives in
 * Google Play services, a host these machines lack. Written from fragments/Maps.java: a marker
 * added to the map keeps the options it was made from; getPosition, getTitle, getSnippet read them.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private final BitmapDescriptor mIcon;
    private final float mAlpha;

    public Marker(MarkerOptions options) {
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon();
        mAlpha = options.getAlpha();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAlpha() {
        return mAlpha;
    }
}
