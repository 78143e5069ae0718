/*
 * Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps). The maps renderer lives
 * in Google Play services, a host these machines lack. fragments/Maps implements it; the stand-in
 * MapView calls it with its GoogleMap.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
