/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of Play services maps (not served
 * here): told the map once SupportMapFragment.getMapAsync has it ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
